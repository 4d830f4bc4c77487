package app.database.migration;

import android.database.sqlite.SQLiteDatabase;

/**
 * The news_praise table: services a user praised.
 * createTable builds the latest shape; each step brings an older database to it.
 */
public class FavoriteMigration {

    public static void createTable(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE news_praise("
                + "service_id INTEGER DEFAULT 0,"
                + "service_type INTEGER DEFAULT 0,"
                + "user_id INTEGER DEFAULT 0"
                + ")");
    }
}
