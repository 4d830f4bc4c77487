/*
 * Drops the category_child table; without IF EXISTS, execSQL throws when the table is absent.
 */
package app.database.migration;

import android.database.sqlite.SQLiteDatabase;

public class CategoryChildDropMigration {
    public static void dropCategoryChildTable(SQLiteDatabase database) {
        database.execSQL(" DROP TABLE category_child");
    }
}
