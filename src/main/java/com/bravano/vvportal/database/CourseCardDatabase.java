/*
 * Declares the Room database for course card data, with one abstract accessor per DAO, and hands
 * out one shared instance that is built lazily from the application context on the first call to
 * getInstance.
 */
package com.bravano.vvportal.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.course.dao.CourseApiTimeDao;
import app.course.dao.CourseCardCollectDao;
import app.course.dao.CoursePptDao;
import app.course.dao.ExamCollectDao;
import app.course.dao.LessonCateDao;
import app.course.dao.ProgressRecordDao;
import app.course.dao.RelCourseGroupDao;
import app.course.dao.RelCourseItemGroupDao;

/** Course cards: lesson stars, collected cards, exam counts, PPT items, lesson categories and API times. */
public abstract class CourseCardDatabase extends RoomDatabase {

    /**
     * Written only inside the class lock in getInstance; volatile so that a thread skipping the
     * lock never sees a partly built database.
     */
    private static volatile CourseCardDatabase sInstance;

    public abstract ProgressRecordDao lessonStarDao();

    public abstract CourseCardCollectDao courseCardCollectDao();

    public abstract ExamCollectDao examCollectDao();

    public abstract CourseApiTimeDao courseApiTimeDao();

    public abstract CoursePptDao coursePptDao();

    public abstract RelCourseItemGroupDao relCourseItemGroupDao();

    public abstract RelCourseGroupDao relCourseGroupDao();

    public abstract LessonCateDao lessonCateDao();

    /**
     * Double-checked: the unlocked null test keeps later calls lock-free, and the second test
     * stops two threads that both saw null from building two databases. Room locates
     * CourseCardDatabase_Impl from the class passed to databaseBuilder.
     */
    public static CourseCardDatabase getInstance(final Context context) {
        if (sInstance == null) {
            synchronized (CourseCardDatabase.class) {
                if (sInstance == null) {
                    // Its callers also run on the main thread (parsers, the login flow).
                    sInstance = Room.databaseBuilder(context.getApplicationContext(), CourseCardDatabase.class, "course_card.db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return sInstance;
    }
}
