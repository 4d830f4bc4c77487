package app.database.dao;

import course.CourseTemplateRefresh;

/**
 * find is keyed by course and template, while deleteByKey takes a course only.
 */
public interface CourseTemplateRefreshDao {
    void insert(CourseTemplateRefresh refresh);

    CourseTemplateRefresh find(int courseId, int templateId);

    void deleteByKey(int courseId);

    void clear();
}
