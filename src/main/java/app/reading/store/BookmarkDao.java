/*
 * Declares fetching every bookmark record, inserting one, and clearing them all.
 */
package app.reading.store;

import java.util.List;

public interface BookmarkDao {
    List<BookmarkRecord> getAll();

    void insert(BookmarkRecord record);

    void deleteAll();
}
