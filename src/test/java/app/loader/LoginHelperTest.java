/*
 * Feeds LoginHelper a real server reply for a wrong and then a right password on one account. The
 * wrong one is reported with its code and leaves the visitor as the user. The right one signs the
 * member in, and announcing the change reaches the broadcast, the shelf refresh and the personal
 * page.
 */
package app.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import app.account.LoginResultEvent;
import app.shelf.ShelfRefreshEvent;
import util.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class LoginHelperTest {

    @Test
    public void phoneLoginChecksThePasswordAndIsAnnounced() throws Exception {
        try (Flow flow = new Flow("global_login_notify")) {
            Pair<String, Map<String, String>> wrong = Flow.post(AppConfig.loginUrl, "phone", "13800000001", "password", "nope");
            // loginAsync takes the params first and the body second, the reverse of the pair's
            // order.
            LoginHelper.loginAsync(wrong.second, wrong.first, "Reader", "13800000001");
            assertEquals(1102, flow.event(LoginResultEvent.class).result.code);
            assertTrue(BaseApplication.instance.getCurrentUser().isTypeTwo());

            Pair<String, Map<String, String>> right = Flow.post(AppConfig.loginUrl, "phone", "13800000001", "password", "secret1");
            LoginHelper.loginAsync(right.second, right.first, "Reader", "13800000001");
            LoginResultEvent done = flow.event(LoginResultEvent.class);
            assertEquals(1, done.result.code);
            assertEquals("13800000001", done.mobileNum);
            assertEquals(1, BaseApplication.instance.getCurrentUser().level);
            // Flow was built listening for this action, so broadcast can see it.
            LoginHelper.postLoginChanged();
            flow.broadcast("global_login_notify");
            flow.event(ShelfRefreshEvent.class);
            // the personal page shows the signed-in user from the start
            assertTrue(new Launcher().run("tab:2").texts().contains("Reader One"));
        }
    }
}
