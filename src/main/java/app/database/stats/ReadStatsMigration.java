package app.database.stats;

import android.database.sqlite.SQLiteDatabase;

/**
 * A step of the schema history whose tables this program no longer reads or writes:
 * its methods change nothing.
 */
public class ReadStatsMigration {

    public static void createTable(SQLiteDatabase database) {
    }
}
