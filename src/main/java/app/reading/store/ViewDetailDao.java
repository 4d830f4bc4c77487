/*
 * Insert, clear and read-all operations that ViewDetailDaoImpl runs against view_detail.
 */
package app.reading.store;

import java.util.List;

public interface ViewDetailDao {
    void insert(ViewDetail trace);

    void deleteAll();

    List<ViewDetail> getAll();
}
