package app.reading.store;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/** The hand-written Room implementation of ClickVideoDaoTest.Db (test helper). */
public class ClickVideoDaoTest_Db_Impl extends ClickVideoDaoTest.Db {
    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(new SupportSQLiteOpenHelper.Callback(1) {
                    @Override
                    public void onCreate(@NonNull SupportSQLiteDatabase db) {
                        db.execSQL("CREATE TABLE click_video (_id INTEGER PRIMARY KEY AUTOINCREMENT, openAppId TEXT,"
                                + " userId INTEGER NOT NULL, userType INTEGER NOT NULL, oldVerName TEXT, actTime INTEGER NOT NULL,"
                                + " targetCompanyId INTEGER NOT NULL, bookId INTEGER NOT NULL, bookViewNo INTEGER NOT NULL,"
                                + " pageNo INTEGER NOT NULL, mediaId INTEGER NOT NULL, itemType INTEGER NOT NULL)");
                    }

                    @Override
                    public void onUpgrade(@NonNull SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                    }
                }).build());
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "click_video");
    }

    @Override
    public void clearAllTables() {
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM click_video");
    }
}
