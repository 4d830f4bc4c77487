/*
 * Links books and their company ids to classrooms as GroupBookRef rows: read per classroom, delete
 * for many classrooms, bulk insert.
 */
package app.database.dao;

import java.util.List;

import app.data.GroupBookRef;

public interface RelClassBookDao {
    List<GroupBookRef> getClassBooks(int classroomId);

    void deleteByClassrooms(List<Integer> classroomIds);

    void insertAll(List<GroupBookRef> relClassBooks);
}
