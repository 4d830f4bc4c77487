package app.database.migration;

import android.database.sqlite.SQLiteDatabase;

/**
 * The point_record table: points per user and assignment.
 * createTable builds the latest shape; each step brings an older database to it.
 */
public class RankMigration {

    public static void createTable(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE point_record("
                + "assignment_id INTEGER DEFAULT 0,"
                + "user_id INTEGER DEFAULT 0,"
                + "point INTEGER DEFAULT 0"
                + ")");
    }
}
