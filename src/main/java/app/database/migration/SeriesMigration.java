/*
 * Defines the series table and its two indexes. createSeriesTable builds every column at once
 * along with indexes on series_id and series_page_id. The add methods bring an older table to the
 * same column set, and createPageIndex supplies the page index separately. createPageIndex needs
 * series_page_id, which addIntroAndPageId provides, so it must run after that method. It must not
 * run after createSeriesTable, which already creates tbl_series_pi and would make a second CREATE
 * INDEX fail.
 */
package app.database.migration;

import android.database.sqlite.SQLiteDatabase;

public class SeriesMigration {
    public static void createSeriesTable(SQLiteDatabase database) {
        // series_app_id defaults to 0 here, whereas addAppId gives it a fixed nonzero default. A
        // fresh table and an upgraded one therefore fill it differently when an insert omits it.
        database.execSQL("CREATE TABLE series(series_id INTEGER DEFAULT 0,series_app_id INTEGER DEFAULT 0,series_identifier TEXT DEFAULT '',series_company_id INTEGER DEFAULT 0,series_company_identifier TEXT DEFAULT '',series_name TEXT DEFAULT '',series_short_name TEXT DEFAULT '',series_type INTEGER DEFAULT 0,series_cover TEXT DEFAULT '',series_book_id TEXT DEFAULT '',series_sell_status INTEGER DEFAULT 0,series_current_price REAL DEFAULT 0,series_original_price REAL DEFAULT 0,series_url TEXT DEFAULT '',series_channel_cover TEXT DEFAULT '',series_thumb TEXT DEFAULT '',update_time INTEGER DEFAULT 0,series_valid_period INTEGER DEFAULT 0,series_intro TEXT DEFAULT '',series_page_id INTEGER DEFAULT 0,secondary_status INTEGER DEFAULT 0,cover_show_status INTEGER DEFAULT 0)");
        // Single-column indexes let lookups by series_id and by series_page_id each use an index
        // independently.
        database.execSQL("CREATE INDEX tbl_series_si ON series(series_id)");
        database.execSQL("CREATE INDEX tbl_series_pi ON series(series_page_id)");
    }

    public static void createPageIndex(SQLiteDatabase database) {
        database.execSQL("CREATE INDEX tbl_series_pi ON series(series_page_id)");
    }

    public static void addShortName(SQLiteDatabase database) {
        // Existing rows get an empty short name.
        database.execSQL("ALTER TABLE series ADD series_short_name TEXT DEFAULT ''");
    }

    public static void addIntroAndPageId(SQLiteDatabase database) {
        // Adds series_page_id, which tbl_series_pi depends on, so createPageIndex must follow this
        // method.
        database.execSQL("ALTER TABLE series ADD series_intro TEXT DEFAULT ''");
        database.execSQL("ALTER TABLE series ADD series_page_id INTEGER DEFAULT 0");
    }

    public static void addCoverShowStatus(SQLiteDatabase database) {
        database.execSQL("ALTER TABLE series ADD cover_show_status INTEGER DEFAULT 0");
    }

    public static void addSecondaryStatus(SQLiteDatabase database) {
        database.execSQL("ALTER TABLE series ADD secondary_status INTEGER DEFAULT 0");
    }

    public static void addValidPeriod(SQLiteDatabase database) {
        database.execSQL("ALTER TABLE series ADD series_valid_period INTEGER DEFAULT 0");
    }

    public static void addAppId(SQLiteDatabase database) {
        // With this default, both existing rows and later inserts that omit series_app_id receive
        // the fixed constant rather than 0.
        database.execSQL("ALTER TABLE series ADD series_app_id INTEGER  DEFAULT 1521513309");
    }
}
