package app.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.util.Pair;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.Launcher;
import com.bravano.vvportal.datasource.bean.AppInfoRespBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import app.dao.ContentDao;
import app.dao.ProgressStore;
import app.dao.PurchaseDao;
import app.data.Announcement;
import app.data.BookInfo;
import app.data.Channel;
import app.data.DownloadTask;
import app.data.SeriesEntry;
import app.db.DbConnection;
import app.db.DbManager;
import app.db.DbTransactionManager;
import app.db.SecondaryDbConnection;
import app.loader.Flow;
import stubs.server.StubServer;
import util.AppConfig;
import util.LocalBroadcast;

/** ResponseParser's public entries fed the stand-in server's real replies, as the loaders hand them on. */
@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {
    private StubServer server;
    private DbConnection db;
    private SecondaryDbConnection viewerDb;

    @Before
    public void setUp() throws Exception {
        server = Launcher.startServer();
        BaseApplication.instance.signOut();
        db = DbManager.getInstance().openDatabase();
        viewerDb = DbTransactionManager.getInstance().open();
    }

    @After
    public void tearDown() {
        DbManager.getInstance().closeDatabase();
        DbTransactionManager.getInstance().close();
        server.stop();
    }

    /** One call's reply as the callback hands it on: the body (encoded or plain) and its params. */
    private static Pair<String, Map<String, String>> reply(Consumer<ApiCallback> request) throws Exception {
        Pair<String, Map<String, String>> reply = Flow.call(request);
        assertNotNull("no reply", reply.first);
        return reply;
    }

    private static Pair<String, Map<String, String>> post(String url, String... keyValues) throws Exception {
        Pair<String, Map<String, String>> reply = Flow.post(url, keyValues);
        assertNotNull("no reply", reply.first);
        return reply;
    }

    private ApiResult login(String phone, String password) throws Exception {
        Pair<String, Map<String, String>> r = post(AppConfig.loginUrl, "phone", phone, "password", password);
        return ResponseParser.updateUser(db, r.first, r.second);
    }

    @Test
    public void statusCodesSignOutAndInvalidateBooks() throws Exception {
        // 1215 (signed in elsewhere): the member's synced data is dropped and the visitor is the user.
        login("13800000001", "secret1");
        ProgressStore.getInstance().markSynced(db, 5);
        BaseApplication.instance.getCurrentUser().label = "stale";
        Pair<String, Map<String, String>> kicked = post(AppConfig.messageUrl);
        assertTrue(ResponseParser.loadMessages(db, viewerDb, kicked.first, true, 1, 1).isEmpty());
        assertTrue(ApiClient.isDataExpired(db, 5));
        assertTrue(BaseApplication.instance.getCurrentUser().isTypeTwo());

        // 4012: a book the server no longer has is announced as invalid.
        List<String> actions = new ArrayList<>();
        LocalBroadcast.register(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                actions.add(intent.getAction());
            }
        }, new IntentFilter("book_invalid"));
        Pair<String, Map<String, String>> gone = reply(cb -> ApiClient.requestBookInfo(false, 0, "u", "x", 99, null, cb));
        assertEquals(4012, ResponseParser.parseBookDetail(db, viewerDb, gone.first, false).status2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, actions.size());
    }

    @Test
    public void loginStoresTheUserOrGivesTheServersError() throws Exception {
        assertEquals(1102, login("13800000001", "nope").code);
        assertTrue(BaseApplication.instance.getCurrentUser().isTrial());
        assertEquals(1, login("13800000001", "secret1").code);
        Announcement user = BaseApplication.instance.getCurrentUser();
        assertEquals(1, user.level);
        assertEquals("Reader One", user.summary);
    }

    @Test
    public void bookAndSeriesDetailAreParsedAndStored() throws Exception {
        Pair<String, Map<String, String>> book = reply(cb -> ApiClient.requestBookInfo(false, 0, "u", "b12", 12, null, cb));
        BookInfo info = ResponseParser.parseBookDetail(db, viewerDb, book.first, false);
        assertEquals("Second Book", info.bookSummary.name);
        assertEquals(1, info.status2);

        Pair<String, Map<String, String>> series = reply(cb -> ApiClient.requestSeriesInfo(false, 21, "u", 0, "s21", null, cb));
        SeriesEntry entry = ResponseParser.parseSeries(db, viewerDb, series.first, false);
        assertEquals("First Series", entry.series.name);
        // The series' books are stored as they are read.
        assertEquals("First Book", ContentDao.getInstance().queryBook(db, viewerDb, 11).name);
    }

    @Test
    public void buyRecordsAreTheMembersOwn() throws Exception {
        Pair<String, Map<String, String>> config = post(AppConfig.appConfigUrl);
        assertEquals(1, ResponseParser.applyAppConfig(db, config.second, config.first, "t", "1", "0"));
        login("13800000001", "secret1");
        Pair<String, Map<String, String>> list = reply(cb -> ApiClient.requestBuyList("t", cb));
        assertEquals(1, ResponseParser.applyRecords(db, list.first, 1));
        // The stored records are the member's: the VIP year (no book to show) and the book bought.
        assertEquals("VIP Year", PurchaseDao.getInstance().queryBuyRecords(db, viewerDb).get(0).name);
        assertEquals(1, PurchaseDao.getInstance().queryBuyRecordsByCompany(db, 11, 1, 100, 1).size());
        assertTrue(PurchaseDao.getInstance().queryBuyRecordsByCompany(db, 11, 1, 100, 2).isEmpty());
    }

    @Test
    public void messagesAreParsedAndStored() throws Exception {
        login("13800000001", "secret1");
        Pair<String, Map<String, String>> r = post(AppConfig.messageUrl);
        ArrayList<DownloadTask> messages = ResponseParser.loadMessages(db, viewerDb, r.first, false, 1, 1);
        assertEquals(2, messages.size());
        assertEquals("Your book", messages.get(1).localPath);
        assertEquals(2, ContentDao.getInstance().queryMessages(db, viewerDb, 1, 1).size());
    }

    @Test
    public void channelPageGivesItsChannels() throws Exception {
        Pair<String, Map<String, String>> page = reply(cb -> ApiClient.requestPage("tag", "1,4", AppConfig.APP_ID, cb, -1, ""));
        Pair<Integer, List<Channel>> parsed = ResponseParser.parsePage(db, viewerDb, page.first, 4, 4, 1, -1, "", 0);
        assertEquals(1, (int) parsed.first);
        assertEquals(91, parsed.second.get(0).id);
        Pair<String, Map<String, String>> missing = reply(cb -> ApiClient.requestPage("tag", "1,99", AppConfig.APP_ID, cb, -1, ""));
        assertNull(ResponseParser.parsePage(db, viewerDb, missing.first, 99, 99, 1, -1, "", 0).second);
    }

    @Test
    public void appInfoIsAcceptedForItsCompanyAndApplied() throws Exception {
        Pair<String, Map<String, String>> r = post(AppConfig.appInfoUrl);
        AppInfoRespBean bean = ResponseParser.fetchAppInfo(db, r.first, r.second);
        assertTrue(bean.isSuccess());
        assertEquals("stand-in-company", bean.companyInfo.identifier);
        assertEquals(AppConfig.APP_ID, bean.appId);
        assertNotNull(BaseApplication.instance.appConfig.menus);
    }
}
