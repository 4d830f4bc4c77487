/*
 * Creates the category_child_new table in one of two shapes. The full shape has all twelve
 * columns; the legacy shape has eight and lacks the company and app columns.
 * addCompanyAndAppFields appends those four columns, so the legacy path followed by that call
 * yields the full column set in a different order. Both creation methods create the same index
 * name, so only one of them can run on a given database.
 */
package app.database.migration;

import android.database.sqlite.SQLiteDatabase;

public class CategoryChildMigration {
    public static void createCategoryChildTable(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE category_child_new(category_child_id INTEGER DEFAULT 0,category_child_app_id INTEGER DEFAULT 0,category_child_app_identifier TEXT DEFAULT '',category_child_company_id INTEGER DEFAULT 0,category_child_company_identifier TEXT DEFAULT '',category_channel_id INTEGER DEFAULT 0,category_parent_id INTEGER DEFAULT 0,category_name TEXT DEFAULT '',category_book_count INTEGER DEFAULT 0,category_open_book_count INTEGER DEFAULT 0,category_order INTEGER DEFAULT 0,category_cover_url TEXT DEFAULT '')");
        // The index serves lookups that start with category_child_id, optionally narrowed by
        // channel, parent and order in that sequence.
        database.execSQL("CREATE INDEX tbl_category_child_new_id_ci_pi_or ON category_child_new(category_child_id,category_channel_id,category_parent_id,category_order)");
    }

    public static void createCategoryChildTableLegacy(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE category_child_new(category_child_id INTEGER DEFAULT 0,category_channel_id INTEGER DEFAULT 0,category_parent_id INTEGER DEFAULT 0,category_name TEXT DEFAULT '',category_book_count INTEGER DEFAULT 0,category_open_book_count INTEGER DEFAULT 0,category_order INTEGER DEFAULT 0,category_cover_url TEXT DEFAULT '')");
        database.execSQL("CREATE INDEX tbl_category_child_new_id_ci_pi_or ON category_child_new(category_child_id,category_channel_id,category_parent_id,category_order)");
    }

    public static void addCompanyAndAppFields(SQLiteDatabase database, int companyId, String companyIdentifier, String appIdentifier) {
        // Each default is concatenated into the SQL text without quotes. companyId prints as a
        // number, but companyIdentifier and appIdentifier become raw SQL tokens. Each must already
        // be a valid SQL literal, for example 'abc' including its quotes, or the statement fails
        // to parse.
        database.execSQL("ALTER TABLE category_child_new ADD category_child_company_id INTEGER  DEFAULT " + companyId);
        database.execSQL("ALTER TABLE category_child_new ADD category_child_company_identifier TEXT  DEFAULT " + companyIdentifier);
        // The app id default is a fixed constant, not a parameter, so every existing row receives
        // the same value.
        database.execSQL("ALTER TABLE category_child_new ADD category_child_app_id INTEGER  DEFAULT 1521513309");
        database.execSQL("ALTER TABLE category_child_new ADD category_child_app_identifier TEXT  DEFAULT " + appIdentifier);
    }
}
