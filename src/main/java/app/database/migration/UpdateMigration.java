package app.database.migration;

import android.database.sqlite.SQLiteDatabase;

/**
 * The growth_record table (a member's baby growth measurements) and growth_info (the baby's profile).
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
        database.execSQL("CREATE TABLE growth_info("
                + "gi_user_id INTEGER PRIMARY KEY,"
                + "gi_stage INTEGER DEFAULT 0,"
                + "gi_due_date INTEGER DEFAULT 0,"
                + "gi_weeks INTEGER DEFAULT 0,"
                + "gi_sex INTEGER DEFAULT 0,"
                + "gi_birthday INTEGER DEFAULT 0,"
                + "gi_name TEXT DEFAULT '',"
                + "gi_blood_type TEXT DEFAULT '',"
                + "gi_flags TEXT DEFAULT ''"
                + ")");
    }
}
