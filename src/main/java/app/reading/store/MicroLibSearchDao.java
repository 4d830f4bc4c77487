package app.reading.store;

import java.util.List;

/**
 * Declares listing, inserting, and deleting all micro-lib search records.
 */
public interface MicroLibSearchDao {
    List<MicroLibSearchRecord> getAll();

    void insert(MicroLibSearchRecord record);

    void deleteAll();
}
