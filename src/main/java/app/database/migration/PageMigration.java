package app.database.migration;

import android.database.sqlite.SQLiteDatabase;

/**
 * The page_column table: lesson counts of the books on channel pages.
 * createTable builds the latest shape; each step brings an older database to it.
 */
public class PageMigration {

    public static void createTable(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE page_column("
                + "channel_id INTEGER DEFAULT 0,"
                + "book_id INTEGER DEFAULT 0,"
                + "column_is_over INTEGER DEFAULT 0,"
                + "column_count INTEGER DEFAULT 0"
                + ")");
    }

    public static void migrateFromVersion29(SQLiteDatabase database) {
        database.execSQL("ALTER TABLE page_column ADD column_count INTEGER DEFAULT 0");
    }
}
