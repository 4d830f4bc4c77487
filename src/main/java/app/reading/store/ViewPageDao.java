/*
 * Declares inserting, deleting all, listing, and grouped page statistics for view_page rows.
 */
package app.reading.store;

import java.util.List;

public interface ViewPageDao {
    void insert(ViewPage record);

    void clear();

    List<BookPercentStat> getPageStats();

    List<ViewPage> getAll();
}
