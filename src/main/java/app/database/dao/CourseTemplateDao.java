/*
 * Contract to bulk upsert course templates and fetch them by template ids.
 */
package app.database.dao;

import course.CourseTemplate;

import java.util.List;

public interface CourseTemplateDao {
    void insert(List<CourseTemplate> courseTemplates);

    List<CourseTemplate> findByTemplateIds(List<Integer> templateIds);
}
