/*
 * Maps a (bookId, classroomId) pair to template ids: bulk insert, delete a pair's rows, list its
 * template ids.
 */
package app.database.dao;

import java.util.List;

import course.RelCourseExpandTemplate;

public interface RelCourseExpandTemplateDao {
    void insertAll(List<RelCourseExpandTemplate> relations);

    void delete(int bookId, int classroomId);

    List<Integer> getTemplateIds(int bookId, int classroomId);
}
