/*
 * Builds and upgrades the period_goods and alipay tables. createTable holds no schema of its own:
 * it replays the version steps in order, so a fresh database ends with the same columns, in the
 * same positions, as one upgraded step by step. Step 6 creates both tables and steps 18, 19 and 30
 * only add period_goods columns, so they need step 6 first. Each step may run just once, because
 * neither its CREATE TABLE nor its ADD tolerates a table or column that already exists.
 */
package app.database.migration;

import android.database.sqlite.SQLiteDatabase;

/**
 * The period_goods table (ways to buy an item for a period) and the alipay table (orders).
 * createTable builds the latest shape through the same steps that bring an older database to it.
 */
public class OrderMigration {

    public static void createTable(SQLiteDatabase database) {
        // Must come first: the later steps alter period_goods, and an ALTER on a missing table
        // fails.
        migrateFromVersion6(database);
        migrateFromVersion18(database);
        migrateFromVersion19(database);
        // A new period_goods step belongs at the end of this list too; otherwise a fresh database
        // would lack the column that an upgraded one gets.
        migrateFromVersion30(database);
    }

    public static void migrateFromVersion18(SQLiteDatabase database) {
        // Eleven columns describing a part sale beside the whole sale; rows that already exist get
        // 0 in each of them.
        database.execSQL("ALTER TABLE period_goods ADD period_sale_part_status INTEGER DEFAULT 0");
        database.execSQL("ALTER TABLE period_goods ADD period_sale_whole_status INTEGER DEFAULT 0");
        database.execSQL("ALTER TABLE period_goods ADD period_goods_part_status INTEGER DEFAULT 0");
        database.execSQL("ALTER TABLE period_goods ADD period_goods_part_days INTEGER DEFAULT 0");
        database.execSQL("ALTER TABLE period_goods ADD period_goods_part_start INTEGER DEFAULT 0");
        database.execSQL("ALTER TABLE period_goods ADD period_goods_part_end INTEGER DEFAULT 0");
        database.execSQL("ALTER TABLE period_goods ADD period_goods_part_price REAL DEFAULT 0");
        database.execSQL("ALTER TABLE period_goods ADD period_goods_part_discount_status INTEGER DEFAULT 0");
        database.execSQL("ALTER TABLE period_goods ADD period_goods_part_discount_price REAL DEFAULT 0");
        database.execSQL("ALTER TABLE period_goods ADD period_goods_part_discount_start INTEGER DEFAULT 0");
        database.execSQL("ALTER TABLE period_goods ADD period_goods_part_discount_end INTEGER DEFAULT 0");
    }

    public static void migrateFromVersion19(SQLiteDatabase database) {
        // Team-buy status, price, times and total, all 0 on rows that already exist.
        database.execSQL("ALTER TABLE period_goods ADD pg_team_buy_status INTEGER DEFAULT 0");
        database.execSQL("ALTER TABLE period_goods ADD pg_team_buy_price REAL DEFAULT 0");
        database.execSQL("ALTER TABLE period_goods ADD pg_team_buy_times INTEGER DEFAULT 0");
        database.execSQL("ALTER TABLE period_goods ADD pg_team_buy_total INTEGER DEFAULT 0");
    }

    public static void migrateFromVersion30(SQLiteDatabase database) {
        // REAL, like the other price columns, with existing rows at 0.
        database.execSQL("ALTER TABLE period_goods ADD pg_discount_rate REAL DEFAULT 0");
    }

    /**
     * Period goods came with version 6, before their part-sale, team-buy and
     * discount-rate columns (steps 18, 19 and 30); orders came with them.
     */
    public static void migrateFromVersion6(SQLiteDatabase database) {
        // There is no IF NOT EXISTS, so running this step on a database that already holds
        // period_goods throws before alipay is reached.
        database.execSQL("CREATE TABLE period_goods("
                + "period_goods_id INTEGER DEFAULT 0,"
                + "period_goods_item_id INTEGER DEFAULT 0,"
                + "period_goods_item_type INTEGER DEFAULT 0,"
                + "period_goods_status INTEGER DEFAULT 0,"
                + "period_goods_days INTEGER DEFAULT 0,"
                + "period_goods_start INTEGER DEFAULT 0,"
                + "period_goods_end INTEGER DEFAULT 0,"
                + "period_goods_is_active INTEGER DEFAULT 0,"
                + "period_goods_enable INTEGER DEFAULT 0,"
                + "period_goods_discount_start INTEGER DEFAULT 0,"
                + "period_goods_discount_end INTEGER DEFAULT 0,"
                + "period_goods_discount_price REAL DEFAULT 0,"
                + "period_goods_cur_price REAL DEFAULT 0,"
                + "period_goods_ori_price REAL DEFAULT 0,"
                + "period_goods_charge INTEGER DEFAULT 0,"
                + "period_goods_discount_status INTEGER DEFAULT 0,"
                + "period_goods_item_memo TEXT DEFAULT '',"
                + "period_goods_item_source INTEGER DEFAULT 0,"
                + "period_goods_item_trial INTEGER DEFAULT 0,"
                + "period_goods_sale_channel INTEGER DEFAULT 0,"
                + "period_update_time INTEGER DEFAULT 0"
                + ")");
        // alipay is created only here and no later step alters it, so its shape is the same on
        // fresh and upgraded databases.
        database.execSQL("CREATE TABLE alipay("
                + "id INTEGER DEFAULT 0,"
                + "identifier TEXT DEFAULT '',"
                + "type INTEGER DEFAULT 0,"
                + "company_id INTEGER DEFAULT 0,"
                + "company_identifier TEXT DEFAULT '',"
                + "member_id INTEGER DEFAULT 0,"
                + "pay_status INTEGER DEFAULT 0,"
                + "order_no TEXT DEFAULT '',"
                + "time INTEGER DEFAULT 0,"
                + "name TEXT DEFAULT '',"
                + "price REAL DEFAULT 0,"
                + "pay_method INTEGER DEFAULT 0,"
                + "pay_order_period_goods_id INTEGER DEFAULT 0"
                + ")");
    }
}
