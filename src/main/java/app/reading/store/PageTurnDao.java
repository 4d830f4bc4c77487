package app.reading.store;

import java.util.List;

/**
 * Declares listing, inserting, and clearing all page-turn records.
 */
public interface PageTurnDao {
    List<PageTurnRecord> getAll();

    void insert(PageTurnRecord record);

    void deleteAll();
}
