package app.database.migration;

import android.database.sqlite.SQLiteDatabase;

/**
 * The series_channel_name table: channel names per page and app.
 * createTable builds the latest shape; each step brings an older database to it.
 */
public class LabelMigration {

    public static void createTable(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE series_channel_name("
                + "page_id INTEGER DEFAULT 0,"
                + "target_app_id INTEGER DEFAULT 0,"
                + "name_text TEXT DEFAULT ''"
                + ")");
    }
}
