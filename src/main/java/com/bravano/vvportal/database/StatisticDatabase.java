/*
 * Keeps one process-wide Room database file, statistic.db, whose abstract accessors Room fills in
 * through StatisticDatabase_Impl. There is one DAO per usage-event table plus ApiDao for the api
 * table. Callers obtain the instance through getInstance and then ask it for the DAO they need.
 */
package com.bravano.vvportal.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.reading.store.AddShelfDao;
import app.reading.store.ApiDao;
import app.reading.store.BookmarkDao;
import app.reading.store.ClickAudioDao;
import app.reading.store.ClickLinkDao;
import app.reading.store.ClickVideoDao;
import app.reading.store.FlowDownloadDao;
import app.reading.store.LessonClickDao;
import app.reading.store.LessonStudyDao;
import app.reading.store.MicroLibSearchDao;
import app.reading.store.OpenCloseBookDao;
import app.reading.store.ShareDao2;
import app.reading.store.TokenDao;
import app.reading.store.ViewDetailDao;
import app.reading.store.ViewPageDao;
import app.reading.store.ViewerStudyDao;
import app.reading.store.WakeSleepDao;

/** Usage events kept until they are uploaded, and the upload endpoints (ApiRecord). */
public abstract class StatisticDatabase extends RoomDatabase {

    /**
     * Volatile so that the unlocked null check in getInstance sees a fully built instance
     * published by another thread.
     */
    private static volatile StatisticDatabase sInstance;

    public abstract ApiDao apiRecordDao();

    public abstract AddShelfDao addShelfDao();

    public abstract BookmarkDao bookmarkDao();

    public abstract ClickAudioDao clickAudioDao();

    public abstract ClickLinkDao clickLinkDao();

    public abstract ClickVideoDao clickVideoDao();

    public abstract FlowDownloadDao flowDownloadDao();

    public abstract LessonClickDao lessonClickDao();

    public abstract LessonStudyDao lessonStudyDao();

    public abstract MicroLibSearchDao microLibSearchDao();

    public abstract OpenCloseBookDao openCloseBookDao();

    /**
     * Returns the TokenDao; the implementation behind it is SetTokenDaoImpl.
     */
    public abstract TokenDao setTokenDao();

    public abstract ShareDao2 shareDao();

    public abstract ViewDetailDao viewDetailDao();

    public abstract ViewPageDao viewPageDao();

    public abstract ViewerStudyDao viewerStudyDao();

    public abstract WakeSleepDao wakeSleepDao();

    /**
     * Shares the WakeSleepDao type with wakeSleepDao(), but is backed by a different
     * implementation class, WakeSleepDaoImpl2.
     */
    public abstract WakeSleepDao firstWakeSleepDao();

    /**
     * Double-checked creation on the class lock, so only the first caller builds the database. The
     * application context is passed in, and any later call ignores its context argument.
     */
    public static StatisticDatabase getInstance(final Context context) {
        if (sInstance == null) {
            synchronized (StatisticDatabase.class) {
                if (sInstance == null) {
                    // Its callers also run on the main thread (parsers, the login flow).
                    sInstance = Room.databaseBuilder(context.getApplicationContext(), StatisticDatabase.class, "statistic.db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return sInstance;
    }
}
