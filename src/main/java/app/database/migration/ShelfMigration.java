package app.database.migration;

import android.database.sqlite.SQLiteDatabase;

/**
 * The book_shelf table: the books, series and defaults on each member's shelf.
 * createTable builds the latest shape; each step brings an older database to it.
 */
public class ShelfMigration {

    public static void createTable(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE book_shelf("
                + "member_id INTEGER DEFAULT 0,"
                + "id INTEGER DEFAULT 0,"
                + "type INTEGER DEFAULT 0,"
                + "add_time INTEGER DEFAULT 0,"
                + "order_no INTEGER DEFAULT 0,"
                + "item_add_book_count INTEGER DEFAULT 0"
                + ")");
        migrateFromVersion14(database);
    }

    public static void migrateFromVersion14(SQLiteDatabase database) {
        database.execSQL("CREATE INDEX tbl_book_shelf_mi_t ON book_shelf(member_id,type)");
    }

    public static void onTablesCreated(SQLiteDatabase database) {
    }
}
