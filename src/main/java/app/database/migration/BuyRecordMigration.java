/*
 * Defines the SQLite layout of the buy_record table. createTable builds the complete current
 * layout in one step, and each add method issues ALTER TABLE statements that bring an older table
 * up to that same layout. Every column has a DEFAULT of 0 or '', so rows that existed before a
 * column was added read back that default instead of NULL. No method checks whether a table or
 * column already exists, and execSQL throws on a duplicate CREATE or ADD. A caller must therefore
 * run each add method only on a table that lacks its columns, and never after createTable.
 */
package app.database.migration;

import android.database.sqlite.SQLiteDatabase;

/**
 * 购买记录表迁移类
 */
public class BuyRecordMigration {

    /**
     * 创建购买记录表
     */
    public static void createTable(SQLiteDatabase database) {
        // The column list is the union of every column the add methods introduce, so a fresh table
        // has the same columns as one upgraded through all of them. The column order differs from
        // an upgraded table, so rows should be read by column name. There is no PRIMARY KEY or
        // UNIQUE constraint, so duplicate id values are accepted.
        database.execSQL("CREATE TABLE buy_record("
                + "id INTEGER DEFAULT 0,"
                + "type INTEGER DEFAULT 0,"
                + "company_id INTEGER DEFAULT 0,"
                + "company_identifier TEXT DEFAULT '',"
                + "identifier TEXT DEFAULT '',"
                + "member_id INTEGER DEFAULT 0,"
                + "price REAL DEFAULT 0,"
                + "name TEXT DEFAULT '',"
                + "author TEXT DEFAULT '',"
                + "cover TEXT DEFAULT '',"
                + "category_name TEXT DEFAULT '',"
                + "buy_company_id INTEGER DEFAULT 0,"
                + "goods_type INTEGER DEFAULT 0,"
                + "valid_period INTEGER DEFAULT 0,"
                + "buy_record_period_goods_id INTEGER DEFAULT 0,"
                + "time INTEGER DEFAULT 0,"
                + "expiration_time INTEGER DEFAULT 0,"
                + "start_time INTEGER DEFAULT 0,"
                + "part_whole_status INTEGER DEFAULT 0,"
                + "buy_lesson_id TEXT DEFAULT '',"
                + "buy_app_id INTEGER DEFAULT 0,"
                + "item_buy_price REAL DEFAULT 0,"
                + "buy_team_buy_status INTEGER DEFAULT 0,"
                + "buy_team_status INTEGER DEFAULT 0,"
                + "buy_team_buy_price REAL DEFAULT 0,"
                + "buy_team_buy_times INTEGER DEFAULT 0,"
                + "buy_team_buy_total INTEGER DEFAULT 0,"
                + "buy_team_buy_end INTEGER DEFAULT 0,"
                + "buy_team_buy_id INTEGER DEFAULT 0,"
                + "buy_team_buy_cnt INTEGER DEFAULT 0,"
                + "buy_is_active INTEGER DEFAULT 0,"
                + "buy_org_id INTEGER DEFAULT 0,"
                + "buy_org_type INTEGER DEFAULT 0"
                + ")");
        // SQLite can use this composite index only for lookups that constrain its leftmost
        // columns: id, or id and type, and so on. A filter on member_id alone does not use it.
        database.execSQL("CREATE INDEX tbl_buy_record_i_t_mi_bci ON buy_record(id,type,member_id,buy_company_id)");
    }

    /**
     * 添加 goods_type 字段。
     */
    public static void addGoodsType(SQLiteDatabase database) {
        // SQLite adds a column with a constant default without rewriting rows; existing rows
        // report goods_type = 0.
        database.execSQL("ALTER TABLE buy_record ADD goods_type INTEGER DEFAULT 0");
    }

    /**
     * 添加物品相关字段（part_whole_status, buy_lesson_id, buy_app_id, item_buy_price）。
     */
    public static void addItemFields(SQLiteDatabase database) {
        // The four statements run one by one. If a later one fails, the earlier columns stay added
        // unless the caller wrapped the call in a transaction, and a rerun then fails on the first
        // column that already exists.
        database.execSQL("ALTER TABLE buy_record ADD part_whole_status INTEGER DEFAULT 0");
        database.execSQL("ALTER TABLE buy_record ADD buy_lesson_id TEXT DEFAULT ''");
        database.execSQL("ALTER TABLE buy_record ADD buy_app_id INTEGER DEFAULT 0");
        database.execSQL("ALTER TABLE buy_record ADD item_buy_price REAL DEFAULT 0");
    }

    /**
     * 添加拼团相关字段（buy_team_buy_status, buy_team_status, buy_team_buy_price,
     * buy_team_buy_times, buy_team_buy_total, buy_team_buy_end, buy_team_buy_id, buy_team_buy_cnt）。
     */
    public static void addBuyTeamFields(SQLiteDatabase database) {
        // Only buy_team_buy_price is REAL; the other seven team columns are INTEGER defaulting to
        // 0.
        database.execSQL("ALTER TABLE buy_record ADD buy_team_buy_status INTEGER DEFAULT 0");
        database.execSQL("ALTER TABLE buy_record ADD buy_team_status INTEGER DEFAULT 0");
        database.execSQL("ALTER TABLE buy_record ADD buy_team_buy_price REAL DEFAULT 0");
        database.execSQL("ALTER TABLE buy_record ADD buy_team_buy_times INTEGER DEFAULT 0");
        database.execSQL("ALTER TABLE buy_record ADD buy_team_buy_total INTEGER DEFAULT 0");
        database.execSQL("ALTER TABLE buy_record ADD buy_team_buy_end INTEGER DEFAULT 0");
        database.execSQL("ALTER TABLE buy_record ADD buy_team_buy_id INTEGER DEFAULT 0");
        database.execSQL("ALTER TABLE buy_record ADD buy_team_buy_cnt INTEGER DEFAULT 0");
    }

    /**
     * 添加有效期相关字段（valid_period, expiration_time）。
     */
    public static void addValidPeriodFields(SQLiteDatabase database) {
        // Both period columns default to 0 for existing rows.
        database.execSQL("ALTER TABLE buy_record ADD valid_period INTEGER DEFAULT 0");
        database.execSQL("ALTER TABLE buy_record ADD expiration_time INTEGER DEFAULT 0");
    }

    /**
     * 添加购买活跃状态字段（buy_is_active）。
     */
    public static void addBuyIsActive(SQLiteDatabase database) {
        database.execSQL("ALTER TABLE buy_record ADD buy_is_active INTEGER DEFAULT 0");
    }

    /**
     * 添加购买机构相关字段（buy_org_id, buy_org_type）。
     */
    public static void addBuyOrgFields(SQLiteDatabase database) {
        // Both organisation columns are INTEGER and default to 0.
        database.execSQL("ALTER TABLE buy_record ADD buy_org_id INTEGER DEFAULT 0");
        database.execSQL("ALTER TABLE buy_record ADD buy_org_type INTEGER DEFAULT 0");
    }

    /**
     * 添加周期商品ID和开始时间字段。
     */
    public static void addPeriodGoodsAndStartTime(SQLiteDatabase database) {
        // Existing rows get 0 in both buy_record_period_goods_id and start_time.
        database.execSQL("ALTER TABLE buy_record ADD buy_record_period_goods_id INTEGER DEFAULT 0");
        database.execSQL("ALTER TABLE buy_record ADD start_time INTEGER DEFAULT 0");
    }
}
