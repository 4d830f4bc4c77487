package app.database.migration;

import android.database.sqlite.SQLiteDatabase;

/**
 * The growth_record table: a member's baby growth measurements.
 * createTable builds the latest shape; each step brings an older database to it.
 */
public class UpdateMigration {

    public static void createTable(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE growth_record("
                + "gr_id INTEGER DEFAULT 0,"
                + "gr_user_id INTEGER DEFAULT 0,"
                + "gr_weight REAL DEFAULT 0,"
                + "gr_height REAL DEFAULT 0,"
                + "gr_head_cir REAL DEFAULT 0,"
                + "gr_ct INTEGER DEFAULT 0"
                + ")");
    }
}
