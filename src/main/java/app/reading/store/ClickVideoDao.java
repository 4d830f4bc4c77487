/*
 * Insert, clear and full read of ClickVideo records, implemented by ClickVideoDaoImpl.
 */
package app.reading.store;

import java.util.List;

public interface ClickVideoDao {
    void insert(ClickVideo click);

    void deleteAll();

    List<ClickVideo> getAll();

}
