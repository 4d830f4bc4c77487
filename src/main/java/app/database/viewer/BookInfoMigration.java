package app.database.viewer;

import android.database.sqlite.SQLiteDatabase;

/**
 * The book_info table of viewer.db: a book's update state.
 * createTable builds the latest shape; each step brings an older database to it.
 */
public class BookInfoMigration {

    public static void addUpdateStatus(SQLiteDatabase database) {
        database.execSQL("ALTER TABLE book_info ADD book_update_status INTEGER DEFAULT 0");
    }

    public static void createTable(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE book_info("
                + "book_id INTEGER DEFAULT 0,"
                + "book_update_status INTEGER DEFAULT 0"
                + ")");
    }

    public static void migrateFromVersion10(SQLiteDatabase database) {
    }

    public static void migrateFromVersion20(SQLiteDatabase database) {
    }

    public static void migrateFromVersion5(SQLiteDatabase database) {
    }

    public static void migrateFromVersion7(SQLiteDatabase database) {
    }
}
