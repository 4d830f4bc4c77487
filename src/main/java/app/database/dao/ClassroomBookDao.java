package app.database.dao;

import java.util.List;

import app.data.Dimensions;

/**
 * The classrooms of a user as Dimensions(userId, classroomId) pairs: read, clear by user, bulk insert.
 */
public interface ClassroomBookDao {
    List<Dimensions> getClassroomBooks(int userId);

    void deleteByClassroom(int userId);

    void insertAll(List<Dimensions> classroomBooks);
}
