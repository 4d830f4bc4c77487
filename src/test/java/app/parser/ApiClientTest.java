package app.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;
import android.util.Pair;

import com.android.awsomedemo.DemoTool;
import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.Launcher;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.zip.InflaterInputStream;

import android.content.ContentValues;

import app.dao.ProgressStore;
import app.data.Announcement;
import app.db.DbConnection;
import app.db.DbManager;
import app.loader.Flow;
import stubs.server.StubServer;
import util.AppConfig;

/** ApiClient through HttpClient against the stand-in server, started in-process. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = Launcher.startServer();
        BaseApplication.instance.setUser(null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs one call and waits for its reply; plain replies parse as they are. */
    private static JSONObject call(Consumer<ApiCallback> request) throws Exception {
        return parse(Flow.call(request));
    }

    private static JSONObject parse(Pair<String, Map<String, String>> reply) throws Exception {
        assertNotNull("no reply", reply.first);
        String body = reply.first;
        return new JSONObject(body.startsWith("{") ? body : decode(body, reply.second));
    }

    /** The steps of decryptResponseBody: key from the four params, cipher stand-in, Base64, zlib. */
    private static String decode(String body, Map<String, String> h) throws Exception {
        String key = RequestBuilder.buildSign(h.get("X-NO"), h.get("X-TS"), h.get("X-APPID"), h.get("X-UID"));
        byte[] zlib = Base64.decode(DemoTool.socialEJinx(key, body), Base64.DEFAULT);
        return new String(new InflaterInputStream(new ByteArrayInputStream(zlib)).readAllBytes(), "UTF-8");
    }

    private static JSONObject post(String url, String... keyValues) throws Exception {
        return parse(Flow.post(url, keyValues));
    }

    private static JSONObject login(String phone, String password) throws Exception {
        JSONObject reply = post(AppConfig.loginUrl, "phone", phone, "password", password);
        JSONObject user = reply.optJSONObject("user");
        if (user != null) {
            signIn(user.getInt("user_id"), user.getString("user_login_token"));
        }
        return reply;
    }

    /** The user as parseUser builds it: id in level, login token in label. */
    private static void signIn(int userId, String token) {
        BaseApplication.instance.setUser(new Announcement(userId, 1, 1, 0L, 0d, "", token, "", "", "", "", "", 1, 1, 0L, 0, "", 0, 0L, 0L, "", 0L));
    }

    @Test
    public void loginChecksPasswordAndThirdPartyAccounts() throws Exception {
        JSONObject wrong = login("13800000001", "nope");
        assertEquals(1102, wrong.getJSONObject("errorMessage").getInt("password"));
        JSONObject ok = login("13800000001", "secret1");
        assertEquals(1, ok.getInt("status"));
        assertEquals("Reader One", ok.getJSONObject("user").getString("user_nickname"));
        RequestHandle qq = RequestBuilder.buildLoginRequest("qq-unknown", "", 3, 1, 1, "x", null, null, null, "72921");
        assertEquals(4013, call(cb -> ApiClient.enqueue(qq, cb)).getInt("status"));
    }

    @Test
    public void appInfoAndConfigNeedTheKnownApp() throws Exception {
        JSONObject info = post(AppConfig.appInfoUrl);
        assertEquals(1, info.getInt("status"));
        assertEquals("http://127.0.0.1/share", info.getJSONObject("config").getString("shareUrl"));
        assertEquals(100, post(AppConfig.appConfigUrl).getInt("companyId"));
        assertEquals(1201, post(AppConfig.appConfigUrl, "X-APPID", "1").getJSONObject("errorMessage").getInt("app"));
    }

    @Test
    public void bookAndSeriesDetail() throws Exception {
        JSONObject book = call(cb -> ApiClient.requestBookInfo(false, 0, "u", "b11", 11, null, cb));
        assertEquals("First Book", book.getJSONObject("book").getString("book_name"));
        assertEquals(4012, call(cb -> ApiClient.requestBookInfo(false, 0, "u", "x", 99, null, cb)).getInt("status"));
        JSONObject series = call(cb -> ApiClient.requestSeriesInfo(false, 21, "u", 0, "s21", null, cb));
        assertEquals("First Series", series.getJSONObject("series").getString("series_name"));
        assertEquals(2, series.getJSONArray("book").length());
        assertEquals(4012, call(cb -> ApiClient.requestSeriesInfo(false, 99, "u", 0, "x", null, cb)).getInt("status"));
    }

    @Test
    public void activationConsumesTheCodeIntoTheUsersOwnBuyList() throws Exception {
        assertEquals(1109, call(cb -> ApiClient.requestBuyList("t", cb)).getJSONObject("errorMessage").getInt("user"));
        login("13800000002", "secret2");
        JSONObject first = call(cb -> ApiClient.requestActivate("CODE-0001", cb)).getJSONArray("ret").getJSONObject(0);
        assertEquals(1, first.getInt("status"));
        assertEquals(12, first.getJSONArray("buyRecords").getJSONObject(0).getInt("item_id"));
        assertEquals(1302, call(cb -> ApiClient.requestActivate("CODE-0001", cb)).getJSONArray("ret").getJSONObject(0).getInt("status"));
        assertEquals(1301, call(cb -> ApiClient.requestActivate("NO-SUCH", cb)).getJSONArray("ret").getJSONObject(0).getInt("status"));
        JSONArray records = call(cb -> ApiClient.requestBuyList("t", cb)).getJSONArray("record");
        assertEquals(2, records.length());
        assertEquals(21, records.getJSONObject(0).getInt("item_id"));
        assertEquals(12, records.getJSONObject(1).getInt("item_id"));
    }

    @Test
    public void messagesAndServicesAreTheSignedInUsers() throws Exception {
        login("13800000001", "secret1");
        JSONArray messages = post(AppConfig.messageUrl).getJSONArray("message");
        assertEquals(2, messages.length());
        assertEquals(42, messages.getJSONObject(1).getInt("message_id"));
        assertEquals("Help desk", post(AppConfig.serviceUrl).getJSONArray("list").getJSONObject(0).getString("cmn_title"));
        signIn(1, "stale");
        assertEquals(1215, post(AppConfig.messageUrl).getInt("status"));
        assertEquals(1215, post(AppConfig.serviceUrl).getInt("status"));
    }

    @Test
    public void pageByKey() throws Exception {
        JSONObject page = call(cb -> ApiClient.requestPage("tag", "1,4", AppConfig.APP_ID, cb, -1, ""));
        assertEquals("Store", page.getString("page_name"));
        assertEquals(91, page.getJSONArray("channel").getJSONObject(0).getInt("channel_id"));
        JSONObject missing = call(cb -> ApiClient.requestPage("tag", "1,99", AppConfig.APP_ID, cb, -1, ""));
        assertEquals(1401, missing.getJSONObject("errorMessage").getInt("page"));
    }

    @Test
    public void storedDataDecidesWhetherToRequest() {
        DbConnection db = DbManager.getInstance().openDatabase();
        try {
            assertTrue(ApiClient.isDataExpired(db, 5));
            ProgressStore.getInstance().markSynced(db, 5);
            assertFalse(ApiClient.isDataExpired(db, 5));

            assertTrue(ApiClient.shouldRequestPage(db, -2, 81, AppConfig.APP_ID));
            ContentValues channel = new ContentValues();
            channel.put("in_page", 81);
            channel.put("channel_type", 3);
            db.insert("channel", null, channel);
            assertFalse(ApiClient.shouldRequestPage(db, -2, 81, AppConfig.APP_ID));
            assertFalse(ApiClient.shouldRequestChannel(db, 3));

            signIn(1, "t");
            assertFalse(ApiClient.checkPermission(db, 9));
            ContentValues service = new ContentValues();
            service.put("service_member_id", 1);
            service.put("service_type", 9);
            db.insert("service", null, service);
            assertTrue(ApiClient.checkPermission(db, 9));
            assertFalse(ApiClient.checkPermission(db, 4));
        } finally {
            DbManager.getInstance().closeDatabase();
        }
    }

    @Test
    public void anEmptyReplyEndsInOnError() throws Exception {
        CountDownLatch failed = new CountDownLatch(1);
        ApiClient.enqueue(new RequestHandle(AppConfig.serverUrl + "/nowhere", RequestBuilder.buildParams()), new ApiCallback() {
            @Override
            public void onSuccess(String body, Map<String, String> headers) {
            }

            @Override
            public void onError(Throwable throwable) {
                failed.countDown();
            }
        });
        // the callback comes on the main thread: let it run while waiting
        for (int i = 0; i < 1000 && !failed.await(20, TimeUnit.MILLISECONDS); i++) {
            Launcher.idle();
        }
        assertEquals(0, failed.getCount());
    }
}
