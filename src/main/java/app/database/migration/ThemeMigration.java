package app.database.migration;

import android.database.sqlite.SQLiteDatabase;

/**
 * The menu_list table (the app's menus in list order) and menu (the app's pages, its tabs, in order).
 * createTable builds the latest shape; each step brings an older database to it.
 */
public class ThemeMigration {

    public static void createTable(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE menu_list("
                + "menu_id INTEGER DEFAULT 0,"
                + "menu_name TEXT DEFAULT '',"
                + "menu_type INTEGER DEFAULT 0,"
                + "menu_url TEXT DEFAULT '',"
                + "menu_order INTEGER DEFAULT 0"
                + ")");
        database.execSQL("CREATE TABLE menu("
                + "page_id INTEGER DEFAULT 0,"
                + "page_name TEXT DEFAULT '',"
                + "page_show_type INTEGER DEFAULT 0,"
                + "page_style_id INTEGER DEFAULT 0,"
                + "page_order INTEGER DEFAULT 0"
                + ")");
    }
}
