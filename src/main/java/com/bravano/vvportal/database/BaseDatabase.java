package com.bravano.vvportal.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.database.dao.OrgDao;
import app.records.OrgRecordDao;

/** The member organisations of the signed-in user and when they were last fetched. */
public abstract class BaseDatabase extends RoomDatabase {

    private static volatile BaseDatabase sInstance;

    public abstract OrgDao orgDao();

    public abstract OrgRecordDao orgRecordDao();

    public static BaseDatabase getInstance(final Context context) {
        if (sInstance == null) {
            synchronized (BaseDatabase.class) {
                if (sInstance == null) {
                    // Its callers also run on the main thread (parsers, the login flow).
                    sInstance = Room.databaseBuilder(context.getApplicationContext(), BaseDatabase.class, "base.db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return sInstance;
    }
}
