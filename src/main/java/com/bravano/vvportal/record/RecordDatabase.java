package com.bravano.vvportal.record;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.material.ApiPullDao;
import app.material.ApiPushDao;
import app.material.MaterialRecordDao;
import app.material.MaterialRecordStore;
import app.material.RecordDao;

/** Material progress per lesson and per book, the sync thresholds and the pull/push throttles. */
public abstract class RecordDatabase extends RoomDatabase {

    private static volatile RecordDatabase sInstance;

    public abstract MaterialRecordDao materialRecordDao();

    public abstract MaterialRecordStore materialEntryDao();

    public abstract RecordDao recordDao();

    public abstract ApiPullDao apiPullDao();

    public abstract ApiPushDao apiPushDao();

    public static RecordDatabase getInstance(final Context context) {
        if (sInstance == null) {
            synchronized (RecordDatabase.class) {
                if (sInstance == null) {
                    // Its callers also run on the main thread (parsers, the login flow).
                    sInstance = Room.databaseBuilder(context.getApplicationContext(), RecordDatabase.class, "record.db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return sInstance;
    }
}
