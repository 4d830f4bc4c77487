package com.bravano.vvportal.dict.main.data;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import dao.DictFavDao;
import dao.HotWordDao;
import dao.SearchHistoryDao;
import dao.ServerTimeOffsetDao;

/** The dictionary's own data: server-time offset, hot words, search history and favourites. */
public abstract class DatabaseDictMain extends RoomDatabase {

    private static volatile DatabaseDictMain sInstance;

    public abstract ServerTimeOffsetDao serverTimeOffsetDao();

    public abstract HotWordDao hotWordDao();

    public abstract SearchHistoryDao searchHistoryDao();

    public abstract DictFavDao dictFavDao();

    public static DatabaseDictMain getInstance(final Context context) {
        if (sInstance == null) {
            synchronized (DatabaseDictMain.class) {
                if (sInstance == null) {
                    // Its callers also run on the main thread (parsers, the login flow).
                    sInstance = Room.databaseBuilder(context.getApplicationContext(), DatabaseDictMain.class, "dict_main.db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return sInstance;
    }
}
