/*
 * Runs QQ and Weixin sign-in through ThirdPartyLogin with a live server. An unknown account is
 * kept as the application's bindUser and announced by BindRequiredEvent. A known one signs the
 * member in and fills the org list and the org table. The two helpers build the SDK answers that
 * the login code takes.
 */
package app.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.Launcher;
import com.bravano.vvportal.database.BaseDatabase;
import com.bravano.vvportal.datasource.bean.OrgBean;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.account.BindRequiredEvent;
import app.account.QqLoginEvent;
import app.account.RefreshOrgEvent;

/** QQ and Weixin sign-in against the stand-in server: a new account must be bound (4013), a known one signs in. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

    private static void qq(String openid) throws Exception {
        // Only the openid differs between calls, so it alone decides which server account is
        // matched.
        JSONObject answer = new JSONObject().put("openid", openid).put("access_token", "tok").put("expires_in", "600");
        ThirdPartyLogin.fetchQqUserInfoAsync(Tencent.createInstance("qq-app", BaseApplication.instance), new QqLoginEvent(answer));
    }

    private static void weixin(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        ThirdPartyLogin.handleWeixinResponse(resp, "wx-app", "wx-secret", 2);
    }

    @Test
    public void newAccountsAreHeldForBindingKnownOnesSignInWithTheirOrgs() throws Exception {
        try (Flow flow = new Flow()) {
            // the app's start: its app info turns orgs on
            new Launcher();
            qq("qq-new");
            BindRequiredEvent bind = flow.event(BindRequiredEvent.class);
            assertEquals("qq-new", bind.user.label);
            // The Weixin user below is checked only by its label and summary.
            assertEquals(3, bind.user.type);
            assertSame(bind.user, BaseApplication.instance.bindUser);

            weixin("wx-code-new");
            bind = flow.event(BindRequiredEvent.class);
            assertEquals("wx-openid-9", bind.user.label);
            assertEquals("New Reader", bind.user.summary);

            qq("qq-openid-1");
            flow.event(RefreshOrgEvent.class);
            assertEquals(1, BaseApplication.instance.getCurrentUser().level);
            // The org list is filled in the background after RefreshOrgEvent, so it is polled for
            // up to 200 × 50 ms = 10 s. If it stays null, the get below fails with a
            // NullPointerException.
            for (int i = 0; i < 200 && BaseApplication.instance.getOrgList() == null; i++) {
                Thread.sleep(50);
            }
            List<OrgBean> orgs = BaseApplication.instance.getOrgList();
            assertEquals("Reading Club", orgs.get(0).getOrgName());
            assertEquals(1, orgs.get(0).getEnable());
            // The enabled org for member 1 is read back from the database, showing the list was
            // stored too.
            assertEquals(61, BaseDatabase.getInstance(BaseApplication.instance).orgDao().getEnabledOrgByMember(1).getOrgId());

            // Signing out first makes the Weixin known-account path start from the visitor, not
            // from the QQ session.
            BaseApplication.instance.signOut();
            weixin("wx-code-1");
            flow.event(RefreshOrgEvent.class);
            assertEquals(1, BaseApplication.instance.getCurrentUser().level);
        }
    }
}
