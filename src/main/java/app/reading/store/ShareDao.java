package app.reading.store;

import java.util.List;

/**
 * Storage access for share rows. getAll returns every stored row.
 */
public interface ShareDao {
    List<ShareRecord> getAll();

    void insert(ShareRecord record);

    void deleteAll();
}
