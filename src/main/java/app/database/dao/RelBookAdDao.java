/*
 * Links ad ids to a (bookId, bookCId) pair: clear a pair's links, list its ad ids, bulk insert.
 */
package app.database.dao;

import java.util.List;

import app.data.RelBookAd;

public interface RelBookAdDao {
    void delete(int bookId, int bookCId);

    List<Integer> getBookAdIds(int bookId, int bookCId);

    void insertAll(List<RelBookAd> relBookAds);
}
