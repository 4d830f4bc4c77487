package app.database.viewer;

import android.database.sqlite.SQLiteDatabase;

/**
 * A step of the schema history whose tables this program no longer reads or writes:
 * its methods change nothing.
 */
public class ChapterInfoMigration {

    public static void createTable(SQLiteDatabase database) {
    }

    public static void migrateFromVersion12(SQLiteDatabase database) {
    }
}
