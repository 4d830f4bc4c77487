package com.bravano.vvportal.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.database.dao.BookAdDao;
import app.database.dao.BookRuleDao;
import app.database.dao.RelBookAdDao;

/** Book splash ads, their links to books and the skip rule per book. */
public abstract class ADDatabase extends RoomDatabase {

    private static volatile ADDatabase sInstance;

    public abstract BookAdDao adDao();

    public abstract RelBookAdDao relBookAdDao();

    public abstract BookRuleDao adTacticsDao();

    public static ADDatabase getInstance(final Context context) {
        if (sInstance == null) {
            synchronized (ADDatabase.class) {
                if (sInstance == null) {
                    // Its callers also run on the main thread (parsers, the login flow).
                    sInstance = Room.databaseBuilder(context.getApplicationContext(), ADDatabase.class, "ad.db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return sInstance;
    }
}
