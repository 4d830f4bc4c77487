/*
 * Contract for per-user shelf entries: upsert, newest-first listing with an optional limit, and
 * deletion by user or by book.
 */
package app.database.dao;

import app.data.ShelfEntry;

import java.util.List;

public interface BookcaseDao {
    void insert(ShelfEntry bookcase);

    List<ShelfEntry> listRecent(int userId, int limit);

    List<ShelfEntry> listByUser(int userId);

    void deleteByUser(int userId);

    void deleteRecord(int userId, int bookId, int bookCompanyId);
}
