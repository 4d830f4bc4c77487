package app.dao;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.bravano.vvportal.datasource.bean.AppInfoRespBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import app.baby.growth.GrowthRecord;
import app.db.DbConnection;
import app.db.DbManager;

@RunWith(RobolectricTestRunner.class)
public class AppInfoStoresTest {
    private DbConnection db;

    @Before
    public void open() {
        db = DbManager.getInstance().openDatabase();
    }

    @After
    public void close() {
        DbManager.getInstance().closeDatabase();
    }

    private String first(String sql) {
        Cursor c = db.rawQuery(sql, null);
        String value = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return value;
    }

    @Test
    public void bannersAndPagesReplaceWhatWasStored() {
        AppInfoRespBean.BannerItem.ImageUrls images = new AppInfoRespBean.BannerItem.ImageUrls("a1", "a2", "a3");
        BannerStore.getInstance().save(db, Collections.singletonList(new AppInfoRespBean.BannerItem("old", images, 3L, 1, 1, 0, "", 0)));
        BannerStore.getInstance().save(db, Arrays.asList(new AppInfoRespBean.BannerItem("u1", images, 3L, 1, 1, 0, "", 0),
                new AppInfoRespBean.BannerItem("u2", images, 5L, 0, 1, 1, "logo", 0)));
        assertEquals("2", first("SELECT COUNT(*) FROM banner"));
        assertEquals("logo", first("SELECT banner_logo_url FROM banner WHERE banner_order = 1"));

        MenuStore.getInstance().save(db, Collections.singletonList(new AppInfoRespBean.PageInfo(4, "Store", 1, 2)));
        MenuStore.getInstance().save(db, Arrays.asList(new AppInfoRespBean.PageInfo(6, "Home", 1, 2), new AppInfoRespBean.PageInfo(7, "Learn", 2, 1)));
        assertEquals("Learn", first("SELECT page_name FROM menu WHERE page_order = 1"));
        assertEquals("2", first("SELECT COUNT(*) FROM menu"));
    }

    @Test
    public void theBabyProfileKeepsOneRowPerUser() {
        GrowthStore.getInstance().save(db, new GrowthRecord(12, 3, 0L, 38, 1, 1000L, "Ann", "A", null, null));
        GrowthRecord renamed = new GrowthRecord(12, 3, 0L, 38, 1, 1000L, "Anna", "A", null, null);
        renamed.addFlagOne();
        GrowthStore.getInstance().save(db, renamed);
        assertEquals("1", first("SELECT COUNT(*) FROM growth_info"));
        assertEquals("Anna", first("SELECT gi_name FROM growth_info WHERE gi_user_id = 12"));
        assertEquals(renamed.flagsToString(), first("SELECT gi_flags FROM growth_info"));
    }
}
