/*
 * Contract for clearing, listing and inserting add_shelf rows as AddShelfRecord objects.
 */
package app.reading.store;

import java.util.List;

public interface AddShelfDao {

    void deleteAll();

    List<AddShelfRecord> getAll();

    void insert(AddShelfRecord record);
}
