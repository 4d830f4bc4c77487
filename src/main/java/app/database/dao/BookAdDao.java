/*
 * Declares the book ad storage contract: lookup by a list of ids and bulk upsert.
 */
package app.database.dao;

import app.data.BookAd;

import java.util.List;

public interface BookAdDao {
    List<BookAd> loadByIds(List<Integer> ids);

    void insertAll(List<BookAd> books);
}
