/*
 * Contract that ShareDaoImpl fulfils: add one Share, delete all, read all.
 */
package app.reading.store;

import java.util.List;

public interface ShareDao2 {
    void insert(Share click);

    void deleteAll();

    List<Share> getAll();

}
