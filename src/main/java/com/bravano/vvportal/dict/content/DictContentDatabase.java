package com.bravano.vvportal.dict.content;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.dict.index.AlphaSectionDao;
import app.dict.index.DictSearchDao;
import app.dict.index.EntryIndexDao;

/** The dictionary content: index, entries, translations, inflections, phrases, examples and data offsets; read by the search DAOs. */
public abstract class DictContentDatabase extends RoomDatabase {

    private static volatile DictContentDatabase sInstance;

    public abstract AlphaSectionDao alphaSectionDao();

    public abstract EntryIndexDao entryIndexDao();

    public abstract DictSearchDao dictSearchDao();

    public static DictContentDatabase getInstance(final Context context) {
        if (sInstance == null) {
            synchronized (DictContentDatabase.class) {
                if (sInstance == null) {
                    // Its callers also run on the main thread (parsers, the login flow).
                    sInstance = Room.databaseBuilder(context.getApplicationContext(), DictContentDatabase.class, "dict_content.db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return sInstance;
    }
}
