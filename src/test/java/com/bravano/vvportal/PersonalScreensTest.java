/*
 * Walks the personal tab's screens through Launcher steps as a user would. Most tests start a
 * local server and stop it once the screen has loaded what it needs. Assertions read the shown
 * texts, toasts, dialogs, started activities and preferences. Several tests sign in before
 * building the Launcher, so the screens open with a member rather than the visitor.
 */
package com.bravano.vvportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

import com.bravano.vvportal.customview.swbtn.SwitchButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import util.AppConfig;
import stubs.server.StubServer;
import event.DictFontSizeEvent;

/** The personal screens, each reached from the launcher's personal tab. */
@RunWith(RobolectricTestRunner.class)
public class PersonalScreensTest {
    /**
     * Counts DictFontSizeEvent posts seen while registered; each test instance starts it at 0.
     */
    private int fontSizeEvents;

    @Subscribe
    public void onFontSize(DictFontSizeEvent e) {
        fontSizeEvents++;
    }

    @Test
    public void settingsRowsEachDoTheirJob() throws Exception {
        // A 300 KB file in the cache directory gives clearing something to remove.
        try (FileOutputStream out = new FileOutputStream(new File(BaseApplication.instance.getCacheDir(), "old"))) {
            out.write(new byte[300 * 1024]);
        }
        Launcher app = new Launcher().run("tab:2;tap:btn_personal_setting_2");
        // The cache row does not show 0.00M while the file is there.
        assertFalse(app.texts().contains("0.00M"));
        // a visitor can't log out; with the dictionary on, "about us" gives way to its rows
        assertFalse(app.texts().contains("Log out"));
        assertFalse(app.texts().contains("About us"));

        app.run("tap:btn_setting_cache");
        // texts() as the message shows what was on screen if the clear did not reach 0.00M.
        assertTrue(app.texts().toString(), app.texts().contains("0.00M"));

        // sync is on until the user turns it off
        assertTrue(((SwitchButton) app.view("sw_setting")).isChecked());
        app.run("tap:sw_setting");
        assertFalse(AppConfig.isSyncEnabled());

        boolean slide = ((SwitchButton) app.view("switch_dict_slide")).isChecked();
        app.run("tap:switch_dict_slide");
        // The switch's new state is stored under key "4" of the dict preferences; the old state is
        // the default, so a missing key fails the check.
        assertEquals(!slide, BaseApplication.instance.getSharedPreferences("dict", Context.MODE_PRIVATE).getBoolean("4", slide));

        // Registered only around this one tap, so events from other steps aren't counted.
        EventBus.getDefault().register(this);
        app.run("tap:btn_setting_dict_font_size");
        EventBus.getDefault().unregister(this);
        // Exactly one: a second post from the same tap fails here.
        assertEquals(1, fontSizeEvents);

        // back to the personal page
        app.run("tap:btn_ptf_return");
        assertTrue(app.texts().contains("My purchases"));
    }

    @Test
    public void agreementAndPrivacyOpenTheirPages() throws Exception {
        // The server is needed only while the app starts and loads the page; it is stopped once
        // the page is shown.
        StubServer server = Launcher.startServer();
        // the pages are the ones the app info names
        Launcher app = new Launcher().run("tab:2;tap:btn_personal_setting_2;tap:btn_setting_agreement");
        server.stop();
        assertTrue(app.texts().contains("sts_15032"));
        WebView web = (WebView) ((ViewGroup) app.view("container_webview_agreement")).getChildAt(0);
        // The web view is the container's first child; its last loaded URL comes from the app info
        // the server sent.
        assertEquals("http://127.0.0.1/agreement", shadowOf(web).getLastLoadedUrl());

        // the page's back button posts its event; the personal page closes it
        app.run("tap:btn_ptf_return;tap:btn_setting_privacy");
        assertTrue(app.texts().contains("Privacy policy"));
        assertEquals("http://127.0.0.1/privacy", shadowOf((WebView) ((ViewGroup) app.view("container_webview_agreement")).getChildAt(0)).getLastLoadedUrl());
        // The agreement's title is gone, so going back closed that page rather than leaving it
        // under the privacy page.
        assertFalse(app.texts().contains("sts_15032"));
    }

    @Test
    public void signedInUserLogsOutAfterConfirming() throws Exception {
        StubServer server = Launcher.startServer();
        Launcher.signIn("13800000001", "secret1");
        Launcher app = new Launcher().run("tab:2;tap:btn_personal_setting_2;tap:btn_setting_logout");
        // The logout row only opens a confirmation; logging out follows its positive button.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the logout call reach the server and its reply show the toast before the server is
        // stopped.
        app.waitFor(() -> "sts_12003".equals(app.lastToast()));
        server.stop();
        assertEquals("sts_12003", app.lastToast());
        assertTrue(BaseApplication.instance.getCurrentUser().isTypeTwo());
        assertTrue(app.texts().contains("Guest"));
    }

    @Test
    public void myPurchasesListTheBoughtBooks() throws Exception {
        StubServer server = Launcher.startServer();
        // the visitor has no purchases to ask the server for: no network error
        Launcher visitor = new Launcher().run("tab:2;tap:btn_personal_purchase");
        // With no screen state to wait for, the visitor's page gets a fixed 2 s for any request
        // and toast to appear.
        long settled = System.currentTimeMillis() + 2000;
        visitor.waitFor(() -> System.currentTimeMillis() > settled);
        // lastToast is null when no toast was shown at all.
        assertNull(visitor.lastToast());
        Launcher.signIn("13800000001", "secret1");
        // A new Launcher destroys the visitor's activity and starts fresh with the signed-in
        // member.
        Launcher app = new Launcher().run("tab:2;tap:btn_personal_purchase");
        app.waitFor(() -> app.texts().contains("First Book"));
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("First Book", "VIP Year")));
        // a pull reloads them and ends
        SmartRefreshLayout pull = (SmartRefreshLayout) app.view("srl_purchase");
        // Waits until the layout is back to None, once the reload has finished and the header has
        // closed.
        app.run("pull:srl_purchase").waitFor(() -> pull.getState() == RefreshState.None);
        server.stop();
        assertEquals(RefreshState.None, pull.getState());
        assertTrue(app.texts().toString(), app.texts().contains("First Book"));
        app.run("tap:btn_ptf_return");
        assertTrue(app.texts().contains("My purchases"));
    }

    @Test
    public void purchaseRecordsShowTheMembersVipPurchases() throws Exception {
        StubServer server = Launcher.startServer();
        Launcher.signIn("13800000001", "secret1");
        // opening my purchases syncs the buy records from the server
        Launcher app = new Launcher().run("tab:2;tap:btn_personal_purchase");
        app.waitFor(() -> app.texts().contains("First Book"));
        server.stop();
        // The server is already stopped, so the records screen shows what the purchases sync
        // stored.
        app.run("tap:btn_ptf_return;tap:btn_personal_purchase_record");
        app.waitFor(() -> app.texts().contains("VIP Year"));
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("Transaction records", "VIP Year", "¥98.00")));
    }

    @Test
    public void activateTakesAGoodCodeAndRefusesAnEmptyOrUsedOne() throws Exception {
        StubServer server = Launcher.startServer();
        Launcher.signIn("13800000002", "secret2");
        Launcher app = new Launcher().run("tab:2;tap:btn_personal_activate;tap:btn_activate_commit");
        assertTrue(app.texts().contains("sts_16015"));
        app.run("type:et_activate=CODE-0001;tap:btn_activate_commit");
        app.waitFor(() -> "sts_16005".equals(app.lastToast()));
        assertEquals("sts_16005", app.lastToast());
        // The same code again is refused, and the refusal is shown on screen rather than as a
        // toast.
        app.run("type:et_activate=CODE-0001;tap:btn_activate_commit");
        app.waitFor(() -> app.texts().contains("sts_16007"));
        server.stop();
        assertTrue(app.texts().toString(), app.texts().contains("sts_16007"));
    }

    @Test
    public void myClassListsTheTeachersClassesAndOpensOne() throws Exception {
        StubServer server = Launcher.startServer();
        Launcher.signIn("13800000001", "secret1");
        Launcher app = new Launcher().run("tab:2;tap:btn_personal_my_class");
        app.waitFor(() -> app.texts().contains("Class 3A Reading"));
        server.stop();
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("My class", "Class 3A Reading")));
        assertFalse(app.texts().contains("Class 5B Reading"));
        app.run("tap:tv_my_class_name");
        // Tapping the class name starts an activity whose URL extra carries the class page
        // address.
        Intent page = shadowOf(app.activity).getNextStartedActivity();
        assertEquals("http://127.0.0.1/class/101", page.getStringExtra("URL"));
    }
}
