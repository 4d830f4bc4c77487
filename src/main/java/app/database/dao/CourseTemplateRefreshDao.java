package app.database.dao;

import course.CourseTemplateRefresh;

/**
 * findRefreshTime is keyed by book and classroom, while deleteByBook takes a book only.
 */
public interface CourseTemplateRefreshDao {
    void insert(CourseTemplateRefresh refresh);

    CourseTemplateRefresh findRefreshTime(int bookId, int classroomId);

    void deleteByBook(int bookId);

    void deleteAll();
}
