/*
 * Holds one process-wide Room database for the classroom, book, bookcase and course-template
 * tables, with one DAO accessor per table group. Callers go through getInstance, which builds the
 * database on first use and returns that same object afterwards.
 */
package com.bravano.vvportal.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.database.dao.BookcaseDao;
import app.database.dao.ClassroomBookDao;
import app.database.dao.CourseTemplateDao;
import app.database.dao.CourseTemplateRefreshDao;
import app.database.dao.GroupBookDao;
import app.database.dao.GroupDao;
import app.database.dao.RelClassBookDao;
import app.database.dao.RelCourseExpandTemplateDao;
import app.database.dao.RelUserClassBookDao;

/** Cached classrooms, their books and links, and the course templates per book and classroom. */
public abstract class ClassroomDatabase extends RoomDatabase {

    /**
     * Volatile so the double-checked lock in getInstance hands other threads a fully built
     * database; it stays null until the first getInstance call.
     */
    private static volatile ClassroomDatabase sInstance;

    public abstract GroupDao groupDao();

    public abstract GroupBookDao groupBookDao();

    public abstract ClassroomBookDao classroomBookDao();

    public abstract RelClassBookDao relClassBookDao();

    public abstract RelUserClassBookDao relUserClassBookDao();

    public abstract BookcaseDao bookcaseDao();

    public abstract CourseTemplateRefreshDao courseTemplateRefreshDao();

    public abstract CourseTemplateDao courseTemplateDao();

    public abstract RelCourseExpandTemplateDao relCourseExpandTemplateDao();

    /**
     * The unlocked null check keeps later calls lock-free, and the second check inside the lock
     * stops two threads that both saw null from building two databases. The application context
     * keeps the singleton from holding on to an Activity passed in.
     */
    public static ClassroomDatabase getInstance(final Context context) {
        if (sInstance == null) {
            synchronized (ClassroomDatabase.class) {
                if (sInstance == null) {
                    // Its callers also run on the main thread (parsers, the login flow).
                    sInstance = Room.databaseBuilder(context.getApplicationContext(), ClassroomDatabase.class, "classroom.db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return sInstance;
    }
}
