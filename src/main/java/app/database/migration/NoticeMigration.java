package app.database.migration;

import android.database.sqlite.SQLiteDatabase;

/**
 * The rel_web_url_series table: the web items of each series.
 * createTable builds the latest shape; each step brings an older database to it.
 */
public class NoticeMigration {

    public static void createTable(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE rel_web_url_series("
                + "web_url_id INTEGER DEFAULT 0,"
                + "series_id INTEGER DEFAULT 0,"
                + "service_id INTEGER DEFAULT 0,"
                + "service_type INTEGER DEFAULT 0,"
                + "web_order INTEGER DEFAULT 0,"
                + "app_id INTEGER DEFAULT 0,"
                + "series_secondary_status INTEGER DEFAULT 0"
                + ")");
    }
}
