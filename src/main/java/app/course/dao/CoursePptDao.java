/*
 * Declares bulk insert and library-and-group lookup of CoursePptItem rows.
 */
package app.course.dao;

import java.util.List;

public interface CoursePptDao {

    void insertAll(List<CoursePptItem> list);

    List<CoursePptItem> findByGroup(int libraryId, int groupId);
}
