/*
 * Creates and upgrades the book table and its companion book_intro table with raw SQL. createTable
 * makes the newest book shape at once, while each migrateFromVersionN adds only the columns that
 * arrived after version N, filling existing rows with the column default. Each step assumes it
 * runs once, on a database that lacks its columns. SQLite rejects an ADD of a column that already
 * exists, so no ALTER step may follow createTable.
 */
package app.database.migration;

import android.database.sqlite.SQLiteDatabase;

/**
 * The book table (ContentDao): one row per stored book.
 * createTable builds the latest shape; each step brings an older database to it.
 */
public class BookMigration {

    public static void createTable(SQLiteDatabase database) {
        // A fresh table lists the columns in this order, while an upgraded one appends each step's
        // columns at the end. Here book_company_id comes before book_short_name, but an upgraded
        // table gets book_short_name at step 1, well before book_company_id at step 8, so rows
        // should be read by column name.
        database.execSQL("CREATE TABLE book("
                + "book_id INTEGER DEFAULT 0,"
                + "book_identifier TEXT DEFAULT '',"
                + "book_page INTEGER DEFAULT 0,"
                + "book_name TEXT DEFAULT '',"
                + "book_author TEXT DEFAULT '',"
                + "book_copyright TEXT DEFAULT '',"
                + "book_charge INTEGER DEFAULT 0,"
                + "book_current_price REAL DEFAULT 0,"
                + "book_original_price REAL DEFAULT 0,"
                + "book_cover TEXT DEFAULT '',"
                + "update_time INTEGER DEFAULT 0,"
                + "book_intro TEXT DEFAULT '',"
                + "book_type INTEGER DEFAULT 0,"
                + "book_company_id INTEGER DEFAULT 0,"
                + "book_company_identifier TEXT DEFAULT '',"
                + "book_short_name TEXT DEFAULT '',"
                + "discount_start INTEGER DEFAULT 0,"
                + "discount_end INTEGER DEFAULT 0,"
                + "discount_price REAL DEFAULT 0,"
                + "book_trial_page INTEGER DEFAULT 0,"
                + "book_view_type INTEGER DEFAULT 0,"
                + "book_sale_num INTEGER DEFAULT 0,"
                + "book_base_sale_num INTEGER DEFAULT 0,"
                + "list_last_update_time INTEGER DEFAULT 0,"
                + "book_show_detail INTEGER DEFAULT 0,"
                + "book_simple_intro TEXT DEFAULT '',"
                + "ordinary_vip INTEGER DEFAULT 0,"
                + "is_shared INTEGER DEFAULT 0"
                + ")");
        // Called here and in step 29 alike; IF NOT EXISTS lets either path run it without failing
        // on a table that is already there, and the intro table arrives with the same step as
        // is_shared.
        createIntroTable(database);
    }

    /** book_intro: a book's second intro text and its image, kept beside the book row. */
    private static void createIntroTable(SQLiteDatabase database) {
        // book_id is the INTEGER PRIMARY KEY, so there is at most one intro row per book id.
        database.execSQL("CREATE TABLE IF NOT EXISTS book_intro("
                + "book_id INTEGER PRIMARY KEY,"
                + "book_kind INTEGER DEFAULT 0,"
                + "intro TEXT DEFAULT '',"
                + "img_url TEXT DEFAULT ''"
                + ")");
    }

    public static void migrateFromVersion1(SQLiteDatabase database) {
        database.execSQL("ALTER TABLE book ADD book_short_name TEXT DEFAULT ''");
    }

    public static void migrateFromVersion10(SQLiteDatabase database) {
        database.execSQL("ALTER TABLE book ADD book_view_type INTEGER DEFAULT 0");
    }

    public static void migrateFromVersion21(SQLiteDatabase database) {
        // Existing rows take the defaults: an upgraded book reads 0 for both sale counts, the
        // update time and the detail flag, and an empty simple intro.
        database.execSQL("ALTER TABLE book ADD book_sale_num INTEGER DEFAULT 0");
        database.execSQL("ALTER TABLE book ADD book_base_sale_num INTEGER DEFAULT 0");
        database.execSQL("ALTER TABLE book ADD list_last_update_time INTEGER DEFAULT 0");
        database.execSQL("ALTER TABLE book ADD book_show_detail INTEGER DEFAULT 0");
        database.execSQL("ALTER TABLE book ADD book_simple_intro TEXT DEFAULT ''");
    }

    public static void migrateFromVersion27(SQLiteDatabase database) {
        database.execSQL("ALTER TABLE book ADD ordinary_vip INTEGER DEFAULT 0");
    }

    public static void migrateFromVersion29(SQLiteDatabase database) {
        database.execSQL("ALTER TABLE book ADD is_shared INTEGER DEFAULT 0");
        createIntroTable(database);
    }

    public static void migrateFromVersion3(SQLiteDatabase database) {
        database.execSQL("ALTER TABLE book ADD discount_start INTEGER DEFAULT 0");
        database.execSQL("ALTER TABLE book ADD discount_end INTEGER DEFAULT 0");
        database.execSQL("ALTER TABLE book ADD discount_price REAL DEFAULT 0");
    }

    public static void migrateFromVersion5(SQLiteDatabase database) {
        database.execSQL("ALTER TABLE book ADD book_trial_page INTEGER DEFAULT 0");
    }

    /**
     * Adds the company columns of book and series, existing rows taking the given
     * company (companyIdentifier and companyId are SQL constants). appIdentifier names no column of
     * these tables.
     */
    public static void migrateFromVersion8(SQLiteDatabase database, String appIdentifier, String companyIdentifier, int companyId) {
        // companyId is concatenated into the statement: with companyId 3 the column reads DEFAULT
        // 3 and every existing book gets 3. companyIdentifier is pasted the same way without
        // quotes, so it must already be a complete SQL literal.
        database.execSQL("ALTER TABLE book ADD book_company_id INTEGER DEFAULT " + companyId);
        database.execSQL("ALTER TABLE book ADD book_company_identifier TEXT DEFAULT " + companyIdentifier);
        // These series changes need the series table to exist already; series_identifier starts
        // empty rather than taking the given company.
        database.execSQL("ALTER TABLE series ADD series_identifier TEXT DEFAULT ''");
        database.execSQL("ALTER TABLE series ADD series_company_id INTEGER DEFAULT " + companyId);
        database.execSQL("ALTER TABLE series ADD series_company_identifier TEXT DEFAULT " + companyIdentifier);
    }
}
