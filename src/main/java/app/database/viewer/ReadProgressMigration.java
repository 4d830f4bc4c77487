/*
 * Steps exist for versions 2, 6, 12, 15 to 19, 22, 23 and 26, and each takes the open database
 * without touching it; since no body runs a statement, calling them in any order or more than once
 * yields the same schema.
 */
package app.database.viewer;

import android.database.sqlite.SQLiteDatabase;

/**
 * A step of the schema history whose tables this program no longer reads or writes:
 * its methods change nothing.
 */
public class ReadProgressMigration {

    /**
     * Creates nothing, so a fresh database gets no table from this class.
     */
    public static void createTable(SQLiteDatabase database) {
    }

    public static void migrateFromVersion12(SQLiteDatabase database) {
    }

    public static void migrateFromVersion15(SQLiteDatabase database) {
    }

    public static void migrateFromVersion16(SQLiteDatabase database) {
    }

    public static void migrateFromVersion17(SQLiteDatabase database) {
    }

    public static void migrateFromVersion18(SQLiteDatabase database) {
    }

    public static void migrateFromVersion19(SQLiteDatabase database) {
    }

    public static void migrateFromVersion2(SQLiteDatabase database) {
    }

    public static void migrateFromVersion22(SQLiteDatabase database) {
    }

    public static void migrateFromVersion23(SQLiteDatabase database) {
    }

    public static void migrateFromVersion26(SQLiteDatabase database) {
    }

    public static void migrateFromVersion6(SQLiteDatabase database) {
    }
}
