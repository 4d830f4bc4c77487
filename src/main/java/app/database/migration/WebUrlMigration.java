/*
 * Defines the web_url table and the index its lookups use. createWebUrlTable builds every column.
 * createWebUrlTableLegacy builds the first fourteen columns with index tbl_web_url, and the add
 * methods extend that table. The index changes twice. addTimeFieldsAndReindex replaces tbl_web_url
 * with tbl_web_url_id_ty_or_st_si, which lacks book_id. addBookIdAndBgm then drops that index and
 * rebuilds it through createIdTypeIndex with book_id included, so it must run after
 * addTimeFieldsAndReindex.
 */
package app.database.migration;

import android.database.sqlite.SQLiteDatabase;

public class WebUrlMigration {
    public static void createWebUrlTable(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE web_url(id INTEGER DEFAULT 0,series_id INTEGER DEFAULT 0,title TEXT DEFAULT '',summary TEXT DEFAULT '',web_order INTEGER DEFAULT 0,service_type INTEGER DEFAULT 0,service_id INTEGER DEFAULT 0,type INTEGER DEFAULT 0,item_type INTEGER DEFAULT 0,extend INTEGER DEFAULT 0,up_count INTEGER DEFAULT 0,url TEXT DEFAULT '',web_from TEXT DEFAULT '',image_url TEXT DEFAULT '',start_time INTEGER DEFAULT 0,start_time_str TEXT DEFAULT '',end_time INTEGER DEFAULT 0,end_time_str TEXT DEFAULT '',show_title INTEGER DEFAULT 0,show_praise INTEGER DEFAULT 0,show_comment INTEGER DEFAULT 0,show_share INTEGER DEFAULT 0,image_position INTEGER DEFAULT 0,comment_count INTEGER DEFAULT 0,share_count INTEGER DEFAULT 0,journal_img_url TEXT DEFAULT '',create_time INTEGER DEFAULT 0,book_id INTEGER DEFAULT -1,bgm_url TEXT DEFAULT '',bgm_name TEXT DEFAULT '',bgm_time TEXT DEFAULT '',show_read INTEGER DEFAULT 0,show_source INTEGER DEFAULT 0,show_time INTEGER DEFAULT 0,read_count INTEGER DEFAULT 0)");
        // Sharing createIdTypeIndex with the upgrade path keeps the index definition identical for
        // fresh and upgraded tables.
        createIdTypeIndex(database);
    }

    public static void createWebUrlTableLegacy(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE web_url(id INTEGER DEFAULT 0,series_id INTEGER DEFAULT 0,title TEXT DEFAULT '',summary TEXT DEFAULT '',web_order INTEGER DEFAULT 0,service_type INTEGER DEFAULT 0,service_id INTEGER DEFAULT 0,type INTEGER DEFAULT 0,item_type INTEGER DEFAULT 0,extend INTEGER DEFAULT 0,up_count INTEGER DEFAULT 0,url TEXT DEFAULT '',web_from TEXT DEFAULT '',image_url TEXT DEFAULT '')");
        // This early index covers only service_id then service_type; addTimeFieldsAndReindex later
        // drops it by name.
        database.execSQL("CREATE INDEX tbl_web_url ON web_url(service_id,service_type)");
    }

    public static void addTimeFieldsAndReindex(SQLiteDatabase database) {
        // Twelve columns are added before the index swap. If the method fails partway, a rerun
        // fails on the first column that already exists unless the caller used a transaction.
        database.execSQL("ALTER TABLE web_url ADD start_time INTEGER DEFAULT 0");
        database.execSQL("ALTER TABLE web_url ADD start_time_str TEXT DEFAULT ''");
        database.execSQL("ALTER TABLE web_url ADD end_time INTEGER DEFAULT 0");
        database.execSQL("ALTER TABLE web_url ADD end_time_str TEXT DEFAULT ''");
        database.execSQL("ALTER TABLE web_url ADD show_title INTEGER DEFAULT 0");
        database.execSQL("ALTER TABLE web_url ADD show_praise INTEGER DEFAULT 0");
        database.execSQL("ALTER TABLE web_url ADD show_comment INTEGER DEFAULT 0");
        database.execSQL("ALTER TABLE web_url ADD show_share INTEGER DEFAULT 0");
        database.execSQL("ALTER TABLE web_url ADD image_position INTEGER DEFAULT 0");
        database.execSQL("ALTER TABLE web_url ADD comment_count INTEGER DEFAULT 0");
        database.execSQL("ALTER TABLE web_url ADD share_count INTEGER DEFAULT 0");
        database.execSQL("ALTER TABLE web_url ADD journal_img_url TEXT DEFAULT ''");
        // DROP INDEX without IF EXISTS throws if tbl_web_url is absent, so this method applies
        // only to a table built by the legacy path.
        database.execSQL(" DROP INDEX tbl_web_url");
        // This interim index omits book_id, which does not exist yet; addBookIdAndBgm replaces it
        // under the same name.
        database.execSQL("CREATE INDEX tbl_web_url_id_ty_or_st_si ON web_url(id,web_order,series_id,service_id,service_type)");
    }

    public static void addShowAndCountFields(SQLiteDatabase database) {
        // All four display and count columns default to 0 on existing rows.
        database.execSQL("ALTER TABLE web_url ADD show_time INTEGER DEFAULT 0");
        database.execSQL("ALTER TABLE web_url ADD show_read INTEGER DEFAULT 0");
        database.execSQL("ALTER TABLE web_url ADD show_source INTEGER DEFAULT 0");
        database.execSQL("ALTER TABLE web_url ADD read_count INTEGER DEFAULT 0");
    }

    public static void addBgmNameAndTime(SQLiteDatabase database) {
        // Both background-music text columns read as '' on existing rows.
        database.execSQL("ALTER TABLE web_url ADD bgm_name TEXT DEFAULT ''");
        database.execSQL("ALTER TABLE web_url ADD bgm_time TEXT DEFAULT ''");
    }

    public static void addBookIdAndBgm(SQLiteDatabase database) {
        // book_id defaults to -1, unlike the other integer columns, which default to 0; existing
        // rows read -1.
        database.execSQL("ALTER TABLE web_url ADD book_id INTEGER DEFAULT -1");
        database.execSQL("ALTER TABLE web_url ADD bgm_url TEXT DEFAULT ''");
        // The old index is dropped first because CREATE INDEX with an existing name throws. It is
        // then rebuilt with book_id, which now exists, as its third column.
        database.execSQL(" DROP INDEX tbl_web_url_id_ty_or_st_si");
        createIdTypeIndex(database);
    }

    public static void addCreateTime(SQLiteDatabase database) {
        // Existing rows get create_time 0.
        database.execSQL("ALTER TABLE web_url ADD create_time INTEGER DEFAULT 0");
    }

    /**
     * A query filtering on id = 5 and web_order = 2 can use the first two index columns. A filter
     * on book_id alone cannot, because id and web_order come before it.
     */
    private static void createIdTypeIndex(SQLiteDatabase database) {
        database.execSQL("CREATE INDEX tbl_web_url_id_ty_or_st_si ON web_url(id,web_order,book_id,series_id,service_id,service_type)");
    }
}
