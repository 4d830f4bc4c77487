/*
 * Drives the launcher's store and shelf tabs through Launcher against a StubServer that is started
 * before each test and stopped after it. Tests read the screen through texts(), tap views by their
 * id names with run(), and poll with waitFor until the asynchronous loads show their results. One
 * test loads the same store page twice per round and counts the stored series rows. The shelf test
 * seeds shelf rows through ContentDao, then syncs, opens and deletes a book. The last test stops
 * the server first, so its sync request fails.
 */
package com.bravano.vvportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bravano.vvportal.activity.ReaderActivity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dao.BookShelfDao;
import app.dao.ContentDao;
import app.db.DbConnection;
import app.db.DbManager;
import app.loader.Flow;
import app.loader.PageDataLoader;
import cn.touchv.a4AECy2.R;
import stubs.server.StubServer;
import util.AppConfig;
import util.LocalBroadcast;

/** The launcher's store and shelf tabs against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StoreAndShelfTest {
    /**
     * Set in startServer before each test and stopped in stopServer after it.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = Launcher.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void storeTabShowsTheServersPageWithItsChannelsAndSeries() throws Exception {
        Launcher app = new Launcher();
        app.waitFor(() -> app.texts().contains("First Series"));
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("New", "First Series")));
    }

    @Test
    public void twoLoadsOfThePageAtOnceStoreItsSeriesOnce() throws Exception {
        Launcher app = new Launcher();
        // Fetches the raw store page once with fixed key and load_mode parameters, so every round
        // below parses the same data.
        String page = Flow.post(AppConfig.pageUrl, "key", "1,4", "load_mode", String.valueOf(AppConfig.APP_ID)).first;
        DbConnection db = DbManager.getInstance().openDatabase();
        for (int round = 0; round < 5; round++) {
            // The series table is emptied each round, so any count other than one shows what the
            // two loads of that round stored.
            db.delete("series", null, null);
            PageDataLoader.getInstance().loadPageAsync(page, -2, 4, AppConfig.APP_ID, "", -1);
            PageDataLoader.getInstance().loadPageAsync(page, -2, 4, AppConfig.APP_ID, "", -1);
            // The count below expects both loads to have stored their rows by the time this wait
            // returns.
            app.waitFor(() -> true);
            Cursor count = db.rawQuery("SELECT count(*) FROM series WHERE series_id = 21", null);
            count.moveToFirst();
            // Series 21 must appear exactly once per round: 0 would mean nothing was stored, and 2
            // that both loads stored it.
            assertEquals(1, count.getInt(0));
            count.close();
        }
        DbManager.getInstance().closeDatabase();
    }

    @Test
    public void shelfShowsTheUsersItemsAfterASyncOpensAndDeletesThem() throws Exception {
        Launcher.signIn("13800000001", "secret1");
        int member = BaseApplication.instance.getMember().id;
        // the user shelved their book and a series of the store (as a detail page does); the book's data is not stored yet
        DbConnection db = DbManager.getInstance().openDatabase();
        // Book 11 with type 1; the later countItem(db, 11, 1, member) call reads the same pair
        // after the delete.
        ContentDao.getInstance().addToShelf(db, member, 11, 1);
        ContentDao.getInstance().addToShelf(db, member, 21, 2);
        DbManager.getInstance().closeDatabase();
        Launcher app = new Launcher();
        app.waitFor(() -> app.texts().contains("First Series"));
        // the shelf's first read shows the shelved series, once though the start loads the store page twice; the sync
        // sends the series the shelf shows
        app.run("tab:1").waitFor(() -> app.texts().contains("First Series"));
        // Counting occurrences, rather than checking contains, is what catches the series being
        // drawn twice.
        assertEquals(app.texts().toString(), 1, Collections.frequency(app.texts(), "First Series"));
        assertFalse(app.texts().contains("First Book"));
        // the sync asks for the shelf's series, the user's buy records, then the bought book's data
        app.run("tap:btn_book_shelf_sync").waitFor(() -> app.texts().contains("First Book"));
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("First Book", "First Series")));

        // rows follow the header: the books, then the series
        View bookRow = ((RecyclerView) app.view("rv_book_shelf")).getChildAt(1);
        bookRow.performClick();
        assertEquals(ReaderActivity.class.getName(), shadowOf(app.activity).getNextStartedActivity().getComponent().getClassName());

        // a long press shows the row's delete button
        bookRow.performLongClick();
        bookRow.findViewById(R.id.btn_book_shelf_item_delete).performClick();
        // Waiting for this toast means the delete has been handled before the shelf row count is
        // read.
        app.waitFor(() -> "sts_19027".equals(app.lastToast()));
        assertEquals(0, BookShelfDao.getInstance().countItem(DbManager.getInstance().openDatabase(), 11, 1, member));
        DbManager.getInstance().closeDatabase();
        // the list is drawn again without the row
        app.waitFor(() -> !app.texts().contains("First Book"));
        assertFalse(app.texts().contains("First Book"));
        assertTrue(app.texts().contains("First Series"));
    }

    @Test
    public void visitorStaysTheVisitorWhenTheShelfSyncFails() throws Exception {
        // Stopping the server before the launcher starts makes every request in this test fail,
        // the sync included.
        server.stop();
        Launcher app = new Launcher().run("tab:1");
        // A one-element array, so the anonymous receiver can set a flag that the lambda below
        // reads.
        boolean[] reloaded = {false};
        LocalBroadcast.register(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reloaded[0] = true;
            }
        }, new IntentFilter("BS_GET_DATA"));
        // The sync counts as finished once a BS_GET_DATA broadcast arrives, even though its
        // request failed.
        app.run("tap:btn_book_shelf_sync").waitFor(() -> reloaded[0]);
        app.run("tab:2");
        // The Me tab still shows Guest, so the failed sync left the visitor state in place.
        assertTrue(app.texts().contains("Guest"));
    }
}

