/*
 * Adds a category_cover_url column to the category table, and separately drops that table
 * entirely.
 */
package app.database.migration;

import android.database.sqlite.SQLiteDatabase;

public class CategoryDropMigration {
    public static void addCoverUrl(SQLiteDatabase database) {
        database.execSQL("ALTER TABLE category ADD category_cover_url TEXT DEFAULT ''");
    }

    public static void dropCategoryTable(SQLiteDatabase database) {
        database.execSQL(" DROP TABLE category");
    }
}
