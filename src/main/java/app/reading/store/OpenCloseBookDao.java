package app.reading.store;

import java.util.List;

/**
 * Declares getting all open/close-book records, inserting one, and deleting all.
 */
public interface OpenCloseBookDao {
    List<OpenCloseBookRecord> getAll();

    void insert(OpenCloseBookRecord record);

    void deleteAll();
}
