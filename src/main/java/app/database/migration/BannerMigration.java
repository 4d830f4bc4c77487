package app.database.migration;

import android.database.sqlite.SQLiteDatabase;

/**
 * The banner table: the app's advertisement banners in show order.
 * createTable builds the latest shape; each step brings an older database to it.
 */
public class BannerMigration {

    public static void createTable(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE banner("
                + "banner_url TEXT DEFAULT '',"
                + "banner_image_t1 TEXT DEFAULT '',"
                + "banner_image_t2 TEXT DEFAULT '',"
                + "banner_image_t3 TEXT DEFAULT '',"
                + "banner_duration INTEGER DEFAULT 0,"
                + "banner_skip_status INTEGER DEFAULT 0,"
                + "banner_link_status INTEGER DEFAULT 0,"
                + "banner_logo_status INTEGER DEFAULT 0,"
                + "banner_logo_url TEXT DEFAULT '',"
                + "banner_memo INTEGER DEFAULT 0,"
                + "banner_order INTEGER DEFAULT 0"
                + ")");
    }

    /**
     * banner came with version 4.
     */
    public static void migrateFromVersion4(SQLiteDatabase database) {
        createTable(database);
    }

    public static void migrateFromVersion5(SQLiteDatabase database) {
    }
}
