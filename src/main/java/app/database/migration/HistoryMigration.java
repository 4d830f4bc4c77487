package app.database.migration;

import android.database.sqlite.SQLiteDatabase;

/**
 * The search table (hot keywords) and search_record (each member's searches).
 * createTable builds the latest shape; each step brings an older database to it.
 */
public class HistoryMigration {

    public static void createTable(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE search("
                + "search_keyword TEXT DEFAULT ''"
                + ")");
        database.execSQL("CREATE TABLE search_record("
                + "member_id INTEGER DEFAULT 0,"
                + "search_word TEXT DEFAULT '',"
                + "search_time INTEGER DEFAULT 0"
                + ")");
    }

    public static void migrateFromVersion14(SQLiteDatabase database) {
    }

    /**
     * search_record came with version 22.
     */
    public static void migrateFromVersion22(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE search_record("
                + "member_id INTEGER DEFAULT 0,"
                + "search_word TEXT DEFAULT '',"
                + "search_time INTEGER DEFAULT 0"
                + ")");
    }

    public static void migrateFromVersion24(SQLiteDatabase database) {
    }

    public static void migrateFromVersion25(SQLiteDatabase database) {
    }

    public static void migrateFromVersion26(SQLiteDatabase database) {
    }
}
