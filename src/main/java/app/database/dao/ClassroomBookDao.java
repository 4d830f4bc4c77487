package app.database.dao;

import java.util.List;

import app.data.Dimensions;

/**
 * Dimensions rows per classroom: read, clear by classroom, bulk insert.
 */
public interface ClassroomBookDao {
    List<Dimensions> getClassroomBooks(int classroomId);

    void deleteByClassroom(int classroomId);

    void insertAll(List<Dimensions> classroomBooks);
}
