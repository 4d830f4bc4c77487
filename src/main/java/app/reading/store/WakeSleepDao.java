/*
 * Contract for clearing, listing and inserting wake_sleep rows as WakeSleepRecord objects.
 */
package app.reading.store;

import java.util.List;

public interface WakeSleepDao {

    void deleteAll();

    List<WakeSleepRecord> getAll();

    void insert(WakeSleepRecord record);
}
