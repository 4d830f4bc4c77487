/*
 * Covers the smaller DAOs on the bookshelf database: the company and app lookup that ProgressStore
 * runs on a raw database, menu lists, points, user tags, series channel names, the web-url links
 * of series, page column state and growth records. Each test opens the DbManager connection first
 * and closes it afterwards. Most tests save, read back, and then clear or overwrite to check the
 * replace behaviour.
 */
package app.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.util.Pair;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.datasource.bean.AppInfoRespBean;
import com.bravano.vvportal.datasource.bean.BookItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.baby.growth.BabyGrowthInfo;
import app.data.Announcement;
import app.data.Book2;
import app.data.PageColumnState;
import app.data.PointRecord;
import app.data.SendUserTag;
import app.db.DbConnection;
import app.db.DbManager;
import util.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class SmallDaoTest {
    private DbConnection db;

    @Before
    public void open() {
        db = DbManager.getInstance().openDatabase();
    }

    @After
    public void close() {
        DbManager.getInstance().closeDatabase();
    }

    /** Version 8's step takes this app's identifier and the company of the stored purchases. */
    @Test
    public void companyAndAppComeFromTheStoredPurchases() {
        // The buy_record row supplies both the company id and the company identifier.
        db.getDatabase().execSQL("INSERT INTO buy_record (company_id, company_identifier) VALUES (7, 'co7')");
        // Runs on the raw SQLiteDatabase and returns the two identifiers together with the company
        // id.
        Pair<String[], Integer> companyAndApp = ProgressStore.getInstance().queryCompanyAndApp(db.getDatabase());
        assertEquals(AppConfig.appIdentifier, companyAndApp.first[0]);
        assertEquals("co7", companyAndApp.first[1]);
        assertEquals(7, (int) companyAndApp.second);
    }

    @Test
    public void menusComeBackInSavedOrder() {
        MenuListDao dao = MenuListDao.getInstance();
        dao.saveMenus(db, Arrays.asList(new AppInfoRespBean.MenuBean(9, "b", 1, "u9"), new AppInfoRespBean.MenuBean(3, "a", 2, "u3")));
        // The second save replaces the whole list, so only ids 5 and 4 remain, in the order they
        // were saved.
        dao.saveMenus(db, Arrays.asList(new AppInfoRespBean.MenuBean(5, "c", 1, "u5"), new AppInfoRespBean.MenuBean(4, "d", 2, "u4")));
        List<AppInfoRespBean.MenuBean> menus = dao.getAllMenus(db);
        assertEquals(2, menus.size());
        assertEquals(5, menus.get(0).id);
        assertEquals("u4", menus.get(1).url);
    }

    @Test
    public void pointsAndUserTagsSaveAndClear() {
        PointRecordDao points = PointRecordDao.getInstance();
        points.savePoints(db, Arrays.asList(new PointRecord(1, 30, 7)));
        PointRecord p = points.getAllPoints(db).get(0);
        assertEquals(30, p.point);
        // Both fields of the saved record survive the round trip.
        assertEquals(7, p.assignmentId);
        points.clearPoints(db);
        assertTrue(points.getAllPoints(db).isEmpty());

        SendUserTagDao tags = SendUserTagDao.getInstance();
        tags.saveUserTag(db, new SendUserTag(1, 2, 3));
        // serviceType comes from the third constructor argument.
        assertEquals(3, tags.getAllUserTags(db).get(0).serviceType);
        tags.clearUserTags(db);
        assertTrue(tags.getAllUserTags(db).isEmpty());
    }

    @Test
    public void channelNameIsUpsertedPerPageAndApp() {
        SeriesChannelNameDao.saveChannelName(db, 1, 2, "first");
        // The page and app are the same as above, so the name is overwritten in place.
        SeriesChannelNameDao.saveChannelName(db, 1, 2, "second");
        assertEquals("second", SeriesChannelNameDao.getChannelName(db, 1, 2));
        try (Cursor c = db.rawQuery("SELECT * FROM series_channel_name", null)) {
            // A single row shows an update rather than a second insert.
            assertEquals(1, c.getCount());
        }
    }

    @Test
    public void webUrlsOfASeriesAreReplacedAndSecondaryOnesDropped() {
        WebUrlSeriesDao dao = WebUrlSeriesDao.getInstance();
        BookItem item = new BookItem(11, 5, "t", "d");
        item.webOrder = 2;
        dao.saveWebUrls(db, 5, Arrays.asList(item), 1, 0, false);
        // Saving the same item for series 5 again replaces its link instead of adding another.
        dao.saveWebUrls(db, 5, Arrays.asList(item), 1, 0, false);
        // Series 6 is saved with 16 where series 5 had 0.
        dao.saveWebUrls(db, 6, Arrays.asList(new BookItem(12, 6, "t", "d")), 1, 16, false);
        try (Cursor c = db.rawQuery("SELECT web_url_id, web_order FROM rel_web_url_series WHERE series_id = 5", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(11, c.getInt(0));
            // The web order set on the item is stored with the link.
            assertEquals(2, c.getInt(1));
        }
        dao.deleteSecondaryWebUrls(db);
        try (Cursor c = db.rawQuery("SELECT * FROM rel_web_url_series", null)) {
            // Of the rows for series 5 and 6, deleteSecondaryWebUrls leaves one.
            assertEquals(1, c.getCount());
        }
    }

    /**
     * columnIsOver and columnCount fill the two Book2 fields that the page column DAO stores.
     */
    private static Book2 book(int id, int columnIsOver, int columnCount) {
        return new Book2(id, "i", 1, "c", "n", "a", "r", 0, "cover", 1, 2, "intro", 10, 1, 0, 0, 0L, 0L, 0L, 0, 0, 1,
                0f, 0, new ArrayList<>(), false, "s", "si", null, columnIsOver, 0, columnCount, 0, 0, 0L, 0, 0);
    }

    @Test
    public void pageColumnsKeepStoredValuesForUnsetFields() {
        PageColumnDao dao = PageColumnDao.getInstance();
        // There is no row yet for page 3, column 1, so getColumn returns null.
        assertNull(dao.getColumn(db, 3, 1));
        dao.saveColumns(db, Arrays.asList(book(1, 0, 4), book(2, 1, 9)), 3);
        // A columnCount of -1 keeps the stored 4, while isOver is updated to 1.
        dao.saveColumns(db, Arrays.asList(book(1, 1, -1)), 3);
        PageColumnState state = dao.getColumn(db, 3, 1);
        assertEquals(4, state.columnCount);
        assertEquals(1, state.isOver);
        // Book 2 is absent from the second save, so it keeps its count of 9.
        assertEquals(9, dao.getColumn(db, 3, 2).columnCount);
    }

    @Test
    public void growthRecordsBelongToTheMember() {
        // Growth records are read for member 8, which is also each record's second argument.
        BaseApplication.instance.setUser(new Announcement(8, 1, 0, 0, 0, null, null, null, null, null, null, null, 0, 0, 0, 0, null, 0, 0, 0, null, 0));
        GrowthRecordDao dao = GrowthRecordDao.getInstance();
        dao.replaceAllRecords(db, Arrays.asList(new BabyGrowthInfo(1, 8, 3.2, 50, 34, 1000L),
                new BabyGrowthInfo(2, 8, 4.0, 55, 36, 2000L)));
        List<BabyGrowthInfo> all = dao.getAllRecords(db);
        assertEquals(2, all.size());
        // The record with the later time, 2000, comes first.
        assertEquals(2, all.get(0).recordId);

        BabyGrowthInfo newest = new BabyGrowthInfo(2, 8, 4.5, 56, 37, 3000L);
        // Replaces record 2, keeping the same id, with a time of 3000.
        dao.updateRecord(db, newest);
        // The latest record now has the updated weight.
        assertEquals(4.5, dao.getLatestRecord(db).weightKg, 0);
        dao.deleteRecord(db, newest);
        dao.deleteRecord(db, all.get(1));
        // With both records deleted there is no latest record.
        assertNull(dao.getLatestRecord(db));
    }
}
