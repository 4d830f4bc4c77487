package app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SchemaTest {

    static List<String> columns(SQLiteDatabase db, String table) {
        List<String> names = new ArrayList<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (c.moveToNext()) names.add(c.getString(1));
        }
        return names;
    }

    @Test
    public void bookshelfCreateHoldsEveryDaoTable() {
        DbConnection dbc = DbManager.getInstance().openDatabase();
        try {
            String[] tables = {"book", "book_shelf", "period_goods", "alipay", "member", "message", "search",
                    "search_record", "news_praise", "page_column", "point_record", "send_user_tag",
                    "series_channel_name", "growth_record", "menu_list", "rel_web_url_series", "channel",
                    "channel_cover", "buy_record", "series", "web_url", "service", "category_new", "category_child_new"};
            for (String table : tables) {
                // An empty column list means the table was not created.
                assertTrue(table, !columns(dbc.getDatabase(), table).isEmpty());
            }
            // The book table has exactly 28 columns after creation.
            assertEquals(28, columns(dbc.getDatabase(), "book").size());
            // The index step 14 gives an upgraded database.
            assertEquals(1L, DatabaseUtils.longForQuery(dbc.getDatabase(),
                    "SELECT COUNT(*) FROM sqlite_master WHERE type = 'index' AND name = 'tbl_book_shelf_mi_t'", null));
        } finally {
            DbManager.getInstance().closeDatabase();
        }
    }

    /** A database left at version 28 is brought to 31 by steps 28, 29 and 30. */
    @Test
    public void bookshelfUpgradesFromVersion28() {
        BookshelfDbHelper helper = new BookshelfDbHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getWritableDatabase();
        String[][] dropped = {{"category_new", "category_cover_pad"}, {"category_new", "category_cover_phone"},
                {"series", "cover_show_status"}, {"book", "is_shared"}, {"page_column", "column_count"},
                {"period_goods", "pg_discount_rate"}};
        // Removes the columns that the upgrade steps add, so the upgrade has to put them back.
        for (String[] d : dropped) db.execSQL("ALTER TABLE " + d[0] + " DROP COLUMN " + d[1]);
        db.setVersion(28);
        // Closing lets the next helper instance open the file anew and find version 28.
        helper.close();

        db = new BookshelfDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // Reopening runs the upgrade up to version 31.
        assertEquals(31, db.getVersion());
        for (String[] d : dropped) assertTrue(d[1], columns(db, d[0]).contains(d[1]));
        db.close();
    }

    /** Step 9 adds book_update_status; step 11 adds it only where it is still missing. */
    @Test
    public void viewerCreatesAndUpgrades() {
        SecondaryDbConnection dbc = DbTransactionManager.getInstance().openDatabase();
        assertTrue(columns(dbc.getDatabase(), "book_info").contains("book_update_status"));
        // Released before the loop reopens the same database through its own helper.
        DbTransactionManager.getInstance().closeDatabase();

        // Starting at 8 runs step 9, while starting at 10 skips it and leaves the column to step
        // 11.
        for (int version : new int[]{8, 10}) {
            ViewerDbHelper helper = new ViewerDbHelper(RuntimeEnvironment.getApplication());
            SQLiteDatabase db = helper.getWritableDatabase();
            db.execSQL("ALTER TABLE book_info DROP COLUMN book_update_status");
            db.setVersion(version);
            helper.close();
            db = new ViewerDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
            // Either starting version is brought up to 27.
            assertEquals(27, db.getVersion());
            assertTrue(columns(db, "book_info").contains("book_update_status"));
            db.close();
        }
    }
}
