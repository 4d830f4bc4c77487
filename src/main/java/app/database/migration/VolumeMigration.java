/*
 * Creates both channel tables in their newest shape in one call, while every upgrade step for the
 * versions named below has an empty body, so an older database passed through them keeps whatever
 * channel tables it already had. Every column carries a default, so an insert that names only some
 * columns fills the rest with 0 or an empty string.
 */
package app.database.migration;

import android.database.sqlite.SQLiteDatabase;

/**
 * The channel table (channel pages and their layout) and channel_cover (their covers).
 * createTable builds the latest shape; each step brings an older database to it.
 */
public class VolumeMigration {

    /**
     * Runs two statements with no transaction of its own; if the second fails, channel already
     * exists, so running the method again fails on the first CREATE TABLE unless a caller's
     * transaction rolls both back.
     */
    public static void createTable(SQLiteDatabase database) {
        // No primary key, unique constraint or index is declared, so several rows may share a
        // channel_id and lookups by it scan the whole table.
        database.execSQL("CREATE TABLE channel("
                + "channel_id INTEGER DEFAULT 0,"
                + "channel_app_id INTEGER DEFAULT 0,"
                + "channel_app_identifier TEXT DEFAULT '',"
                + "channel_company INTEGER DEFAULT 0,"
                + "channel_company_identifier TEXT DEFAULT '',"
                + "channel_name TEXT DEFAULT '',"
                + "channel_show_type INTEGER DEFAULT 0,"
                + "channel_show_in_client INTEGER DEFAULT 0,"
                + "channel_type INTEGER DEFAULT 0,"
                + "channel_order INTEGER DEFAULT 0,"
                + "channel_series_id TEXT DEFAULT '',"
                + "channel_location INTEGER DEFAULT 0,"
                + "channel_identifier TEXT DEFAULT '',"
                + "channel_page_line_count INTEGER DEFAULT 0,"
                + "channel_top_split_phone INTEGER DEFAULT 0,"
                + "channel_top_split_pad INTEGER DEFAULT 0,"
                + "channel_top_split_pad_land INTEGER DEFAULT 0,"
                + "channel_second_name TEXT DEFAULT '',"
                + "channel_inside_split_phone INTEGER DEFAULT 0,"
                + "channel_inside_split_pad INTEGER DEFAULT 0,"
                + "channel_inside_split_pad_land INTEGER DEFAULT 0,"
                + "view_count INTEGER DEFAULT 0,"
                + "view_count_status INTEGER DEFAULT 0,"
                + "channel_show_style INTEGER DEFAULT 0,"
                + "in_page INTEGER DEFAULT 0,"
                + "top_split INTEGER DEFAULT 0,"
                + "model_pc INTEGER DEFAULT 0,"
                + "model_phone INTEGER DEFAULT 0,"
                + "color_phone INTEGER DEFAULT 0,"
                + "logo_phone TEXT DEFAULT '',"
                + "picture_position INTEGER DEFAULT 0,"
                + "channel_org_id INTEGER DEFAULT 0,"
                + "channel_bg_img TEXT DEFAULT '',"
                + "channel_logo TEXT DEFAULT '',"
                + "channel_view_style INTEGER DEFAULT 0,"
                + "channel_bg_color INTEGER DEFAULT 0,"
                + "channel_cover_radius INTEGER DEFAULT 0,"
                + "channel_slide_style INTEGER DEFAULT 0"
                + ")");
        // Covers point to a channel through a plain channel_id column with no foreign key, so
        // SQLite neither checks that the channel exists nor removes its covers with it; nothing
        // here sorts by cover_order.
        database.execSQL("CREATE TABLE channel_cover("
                + "channel_id INTEGER DEFAULT 0,"
                + "series_channel_cover TEXT DEFAULT '',"
                + "series_channel_video TEXT DEFAULT '',"
                + "cover_order INTEGER DEFAULT 0"
                + ")");
    }

    /**
     * Empty like the other steps, so calling them in any order, or not at all, leaves the schema
     * as it was.
     */
    public static void migrateFromVersion1(SQLiteDatabase database) {
    }

    public static void migrateFromVersion10(SQLiteDatabase database) {
    }

    public static void migrateFromVersion16(SQLiteDatabase database) {
    }

    public static void migrateFromVersion17(SQLiteDatabase database) {
    }

    public static void migrateFromVersion2(SQLiteDatabase database) {
    }

    public static void migrateFromVersion24(SQLiteDatabase database) {
    }

    public static void migrateFromVersion3(SQLiteDatabase database) {
    }

    public static void migrateFromVersion5(SQLiteDatabase database) {
    }

    public static void migrateFromVersion7(SQLiteDatabase database) {
    }
}
