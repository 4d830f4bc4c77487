package app.database.migration;

import android.database.sqlite.SQLiteDatabase;

/**
 * The send_user_tag table: services whose tags were sent for a user.
 * createTable builds the latest shape; each step brings an older database to it.
 */
public class SubscriptionMigration {

    public static void createTable(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE send_user_tag("
                + "sut_user_id INTEGER DEFAULT 0,"
                + "sut_service_id INTEGER DEFAULT 0,"
                + "sut_service_type INTEGER DEFAULT 0"
                + ")");
    }
}
