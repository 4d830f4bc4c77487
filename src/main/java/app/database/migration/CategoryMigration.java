/*
 * Creates the category_new table either in its full thirteen-column shape or in a seven-column
 * legacy shape. The legacy shape lacks the company, app, cover_pad and cover_phone columns.
 * addCoverPadAndPhone and addCompanyAndAppFields together supply those six columns, so both must
 * run after the legacy path to reach the full set. Both creation methods create the same index
 * name, so only one may run on a database.
 */
package app.database.migration;

import android.database.sqlite.SQLiteDatabase;

public class CategoryMigration {
    public static void createCategoryTable(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE category_new(category_id INTEGER DEFAULT 0,category_company_id INTEGER DEFAULT 0,category_company_identifier TEXT DEFAULT '',category_app_id INTEGER DEFAULT 0,category_app_identifier TEXT DEFAULT '',category_channel_id INTEGER DEFAULT 0,category_name TEXT DEFAULT '',category_book_count INTEGER DEFAULT 0,category_open_book_count INTEGER DEFAULT 0,category_order INTEGER DEFAULT 0,category_cover_url TEXT DEFAULT '',category_cover_pad TEXT DEFAULT '',category_cover_phone TEXT DEFAULT '')");
        // Lookups must constrain category_id first to use this index; channel and order refine it
        // further.
        database.execSQL("CREATE INDEX tbl_category_new_id_ci_or ON category_new(category_id,category_channel_id,category_order)");
    }

    public static void createCategoryTableLegacy(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE category_new(category_id INTEGER DEFAULT 0,category_channel_id INTEGER DEFAULT 0,category_name TEXT DEFAULT '',category_book_count INTEGER DEFAULT 0,category_open_book_count INTEGER DEFAULT 0,category_order INTEGER DEFAULT 0,category_cover_url TEXT DEFAULT '')");
        database.execSQL("CREATE INDEX tbl_category_new_id_ci_or ON category_new(category_id,category_channel_id,category_order)");
    }

    public static void addCoverPadAndPhone(SQLiteDatabase database) {
        // Existing rows get empty strings for both device-specific cover columns.
        database.execSQL("ALTER TABLE category_new ADD category_cover_pad TEXT DEFAULT ''");
        database.execSQL("ALTER TABLE category_new ADD category_cover_phone TEXT DEFAULT ''");
    }

    public static void addCompanyAndAppFields(SQLiteDatabase database, int companyId, String companyIdentifier, String appIdentifier) {
        // The defaults are spliced in unquoted. companyIdentifier and appIdentifier must already
        // be valid SQL literals, such as 'abc' with its quotes, or ALTER TABLE throws.
        database.execSQL("ALTER TABLE category_new ADD category_company_id INTEGER  DEFAULT " + companyId);
        database.execSQL("ALTER TABLE category_new ADD category_company_identifier TEXT  DEFAULT " + companyIdentifier);
        // Unlike the other three columns, the app id default is a fixed constant rather than a
        // parameter.
        database.execSQL("ALTER TABLE category_new ADD category_app_id INTEGER  DEFAULT 1521513309");
        database.execSQL("ALTER TABLE category_new ADD category_app_identifier TEXT  DEFAULT " + appIdentifier);
    }
}
