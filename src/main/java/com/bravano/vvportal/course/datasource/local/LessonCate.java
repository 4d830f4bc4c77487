/*
 * Holds one lesson category entry, with its fields filled from the JSON keys named in the Gson
 * annotations, and decides from its status and start time whether the entry can be opened. Entries
 * sort by course, then group, then category id. Equality and hashing cover every numeric field but
 * leave out the lock type.
 */
package com.bravano.vvportal.course.datasource.local;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class LessonCate implements Comparable<LessonCate> {
    @SerializedName("course_id")
    private int courseId;
    @SerializedName("lesson_category_id")
    private int lessonCategoryId;
    @SerializedName("group_id")
    private int groupId;
    @SerializedName("status")
    private int status;
    @SerializedName("start_time")
    private long startTime;
    @SerializedName("type")
    private int type;
    @SerializedName("lock_type")
    private String lockType;
    @SerializedName("template_id")
    private int templateId;

    public LessonCate(int courseId, int lessonCategoryId, int groupId, int status, long startTime, int type, String lockType, int templateId) {
        this.courseId = courseId;
        this.lessonCategoryId = lessonCategoryId;
        this.groupId = groupId;
        this.status = status;
        this.startTime = startTime;
        this.type = type;
        this.lockType = lockType;
        this.templateId = templateId;
    }

    /**
     * Orders by courseId, then groupId, then lessonCategoryId. For example, (course 1, group 2,
     * category 9) sorts before (course 1, group 3, category 1). Integer.compare avoids the
     * overflow that subtracting the ids could hit.
     */
    @Override
    public int compareTo(LessonCate o) {
        if (courseId != o.courseId) {
            return Integer.compare(courseId, o.courseId);
        }
        if (groupId != o.groupId) {
            return Integer.compare(groupId, o.groupId);
        }
        return Integer.compare(lessonCategoryId, o.lessonCategoryId);
    }

    public int getCourseId() {
        return courseId;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getLessonCategoryId() {
        return lessonCategoryId;
    }

    public String getLockType() {
        return lockType;
    }

    /**
     * Two entries that differ only in lockType are equal, and hashCode leaves out the same field,
     * so the two stay consistent in hash-based collections.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        LessonCate that = (LessonCate) o;

        return courseId == that.courseId
                && lessonCategoryId == that.lessonCategoryId
                && groupId == that.groupId
                && status == that.status
                && startTime == that.startTime
                && type == that.type
                && this.templateId == that.templateId;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public int getTemplateId() {
        return templateId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(courseId, lessonCategoryId, groupId, status, startTime, type, templateId);
    }

    public int getType() {
        return type;
    }

    /**
     * 课程的访问权限
     */
    public boolean isAccessible() {
        // Status 3 grants access whatever startTime holds.
        if (status == 3) {
            return true;
        }
        // Status 2 grants access only while the clock, cut from milliseconds to whole seconds, is
        // before startTime. With startTime 1000, a clock at 999500 ms gives 999 < 1000, so true;
        // at 1000000 ms it gives false. Every other status is denied.
        if (status == 2) {
            // startTime is in seconds
            return (System.currentTimeMillis() / 1000) < startTime;
        }
        return false;
    }
}
