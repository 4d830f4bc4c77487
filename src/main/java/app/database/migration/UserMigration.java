package app.database.migration;

import android.database.sqlite.SQLiteDatabase;

/**
 * The member table: the members signed in on this device.
 * createTable builds the latest shape; each step brings an older database to it.
 */
public class UserMigration {

    public static void createTable(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE member("
                + "member_id INTEGER DEFAULT 0,"
                + "member_type INTEGER DEFAULT 0"
                + ")");
    }
}
