package app.database.offline;

import android.database.sqlite.SQLiteDatabase;

/**
 * A step of the schema history whose tables this program no longer reads or writes:
 * its methods change nothing.
 */
public class OfflineBookMigration {

    public static void createTable(SQLiteDatabase database) {
    }
}
