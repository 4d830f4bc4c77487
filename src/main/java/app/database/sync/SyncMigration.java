package app.database.sync;

import android.database.sqlite.SQLiteDatabase;

/**
 * A step of the schema history whose tables this program no longer reads or writes:
 * its methods change nothing.
 */
public class SyncMigration {

    public static void createTable(SQLiteDatabase database) {
    }

    public static void migrateFromVersion13(SQLiteDatabase database) {
    }

    public static void migrateFromVersion14(SQLiteDatabase database) {
    }
}
