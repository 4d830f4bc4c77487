/*
 * Exercises ResponseParser and ApiClient directly with server replies or hand-built JSON. A 1215
 * reply during purchase sync drops the member's synced data and falls back to the visitor. App
 * info is parsed and applied to the app config. A course page's sidebar template is stored and
 * replaced on reload. Each openDatabase is paired with closeDatabase in a finally, so the
 * connection is released even when a call throws.
 */
package app.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.Launcher;
import com.bravano.vvportal.database.ClassroomDatabase;
import com.bravano.vvportal.datasource.bean.AppInfoRespBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.db.DbConnection;
import app.db.DbManager;
import app.loader.ApiTasks;
import app.loader.Flow;
import course.CourseTemplate;
import util.AppConfig;

/** ResponseParser's rules and the public entries no loader test takes, fed as the program hands them on. */
@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {

    private static boolean purchasesExpired() {
        DbConnection db = DbManager.getInstance().openDatabase();
        try {
            // isDataExpired reads through the open connection, which must stay open until it
            // returns.
            return ApiClient.isDataExpired(db, 5);
        } finally {
            DbManager.getInstance().closeDatabase();
        }
    }

    /** The purchases screen's sync (PurchaseFragment.requestPurchaseList). */
    private static void syncPurchases() throws InterruptedException {
        int member = BaseApplication.instance.getCurrentUser().level;
        // The buy list body is fetched first and handed to queryDataAsync, as the purchases screen
        // does. The member is whoever is signed in at the time of the call.
        ApiTasks.queryDataAsync(82, member, Flow.call(cb -> ApiClient.requestBuyList("t", cb)).first);
    }

    /** 1215 (the account signed in elsewhere): the member's synced data is dropped and the visitor is the user. */
    @Test
    public void aKickedSessionDropsTheMembersSyncedData() throws Exception {
        try (Flow flow = new Flow("personal_buy_list_success", "personal_buy_list_fail")) {
            Launcher.signIn("13800000001", "secret1");
            syncPurchases();
            // Waiting for the success broadcast makes the sync finish before the expiry check.
            flow.broadcast("personal_buy_list_success");
            assertFalse(purchasesExpired());

            // the same account signs in on another device: the app's token is no longer its own
            Flow.post(AppConfig.loginUrl, "phone", "13800000001", "password", "secret1");
            syncPurchases();
            flow.broadcast("personal_buy_list_fail");
            assertTrue(purchasesExpired());
            // isTypeTwo holds for the visitor, as after a refused login.
            assertTrue(BaseApplication.instance.getCurrentUser().isTypeTwo());
        }
    }

    @Test
    public void appInfoIsAcceptedForItsCompanyAndApplied() throws Exception {
        try (Flow flow = new Flow()) {
            // With no key/value pairs, the call carries only the common params.
            Pair<String, Map<String, String>> r = Flow.post(AppConfig.appInfoUrl);
            AppInfoRespBean bean;
            try {
                bean = ResponseParser.fetchAppInfo(DbManager.getInstance().openDatabase(), r.first, r.second);
            } finally {
                DbManager.getInstance().closeDatabase();
            }
            assertTrue(bean.isSuccess());
            assertEquals("stand-in-company", bean.companyInfo.identifier);
            assertEquals(AppConfig.APP_ID, bean.appId);
            assertNotNull(BaseApplication.instance.appConfig.menus);
        }
    }

    private static String coursePage(String templateName) {
        // Only the template name varies; course_temple_id 71 is what storedTemplate looks up, so
        // the two must agree.
        return "{\"status\":1,\"body\":{\"course_id\":5,\"view_url\":\"\",\"lesson\":{\"expand\":{}},\"exam_info\":[],"
                + "\"sidebar\":{\"intro\":{\"course_id\":5,\"course_temple_id\":71,\"course_temple_name\":\"" + templateName
                + "\",\"course_temple_order\":1,\"course_temple_display\":1,\"course_temple_type\":2}}}}";
    }

    private static String storedTemplate(String expected) throws InterruptedException {
        String name = null;
        // Polls up to 200 × 50 ms = 10 s because the rows are stored off the test thread. name is
        // the single row's template name or, with 0 or several rows, their count as text, so a
        // duplicate row after a reload shows as "2".
        for (int i = 0; i < 200 && !expected.equals(name); i++) {
            Thread.sleep(50);
            List<CourseTemplate> found = ClassroomDatabase.getInstance(BaseApplication.instance).courseTemplateDao().findByTemplateIds(Collections.singletonList(71));
            name = found.size() == 1 ? found.get(0).templateName : String.valueOf(found.size());
        }
        return name;
    }

    /** A course page's sidebar templates are stored; the page loaded again replaces them. */
    @Test
    public void aCoursePageStoresItsSidebarTemplates() throws Exception {
        ResponseParser.submitLoadTask(coursePage("Intro"), false);
        assertEquals("Intro", storedTemplate("Intro"));
        // Same template id with a new name: the row must be replaced, not joined by a second one.
        ResponseParser.submitLoadTask(coursePage("Intro 2"), false);
        assertEquals("Intro 2", storedTemplate("Intro 2"));
    }
}
