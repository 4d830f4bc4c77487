/*
 * Declares bulk insert, list lookup, bulk deletion and single-row lookup of LessonCate rows,
 * filtered by course, group and template, plus lesson category for the single row.
 */
package app.course.dao;

import com.bravano.vvportal.course.datasource.local.LessonCate;

import java.util.List;

public interface LessonCateDao {
    void insert(List<LessonCate> lessonCates);

    List<LessonCate> findByCourseGroupTemplate(int courseId, int groupId, int templateId);

    void deleteByCourseGroupTemplate(int courseId, int groupId, int templateId);

    LessonCate findByKey(int courseId, int groupId, int templateId, int lessonCategoryId);
}
