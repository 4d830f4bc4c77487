package app.reading.store;

import java.util.List;

/**
 * Storage access for click_link rows. getAll returns every stored row.
 */
public interface ClickLinkDao {
    List<ClickLink> getAll();

    void insert(ClickLink record);

    void deleteAll();
}
