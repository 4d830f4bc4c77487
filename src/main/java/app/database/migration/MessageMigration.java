package app.database.migration;

import android.database.sqlite.SQLiteDatabase;

/**
 * The message table: the member's messages and their read state.
 * createTable builds the latest shape; each step brings an older database to it.
 */
public class MessageMigration {

    public static void createTable(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE message("
                + "member_id INTEGER DEFAULT 0,"
                + "member_type INTEGER DEFAULT 0,"
                + "message_id INTEGER DEFAULT 0,"
                + "message_read_status INTEGER DEFAULT 0,"
                + "message_content TEXT DEFAULT '',"
                + "message_title TEXT DEFAULT '',"
                + "message_time INTEGER DEFAULT 0,"
                + "accessory_type INTEGER DEFAULT 0,"
                + "accessory_content TEXT DEFAULT '',"
                + "accessory_accessory TEXT DEFAULT '',"
                + "message_period_goods_id INTEGER DEFAULT 0"
                + ")");
    }
}
