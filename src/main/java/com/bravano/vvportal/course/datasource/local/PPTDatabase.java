/*
 * Provides one process-wide Room database stored in the file ppt_data.db and exposes its two DAOs.
 */
package com.bravano.vvportal.course.datasource.local;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.course.dao.PptDrawingDao;
import app.course.dao.PptPaintDao;

public abstract class PPTDatabase extends RoomDatabase {

    /**
     * Volatile, so a thread that skips the lock in getInstance still sees a fully built database.
     */
    private static volatile PPTDatabase sInstance;

    private static PPTDatabase buildDatabase(final Context context) {
        // The application context is used, so the singleton does not keep the caller's context
        // alive.
        return Room.databaseBuilder(context.getApplicationContext(),
                PPTDatabase.class,
                "ppt_data.db")
                .build();
    }

    public abstract PptDrawingDao getPageDrawingDao();

    public abstract PptPaintDao getPaintDao();

    public static PPTDatabase getInstance(final Context context) {
        if (sInstance == null) {
            synchronized (PPTDatabase.class) {
                if (sInstance == null) {
                    sInstance = buildDatabase(context);
                }
            }
        }
        return sInstance;
    }
}
