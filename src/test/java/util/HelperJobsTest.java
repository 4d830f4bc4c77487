/*
 * Robolectric tests of several helpers: push notifications, the option and status dialogs, runtime
 * permission requests and the web view's local-file scheme. Each test calls a static helper entry
 * point and then inspects the result through Robolectric shadows or the created views. The
 * notification checks poll in 20 ms steps, at most 100 times, because they wait for notifications
 * that show up after handlePushMessage returns. The web test writes real files, so the path check
 * runs against the file system.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebResourceResponse;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.loader.DialogHelper;
import support.StorageDirs;

@RunWith(RobolectricTestRunner.class)
public class HelperJobsTest {

    @Test
    public void pushMessageIsShownInItsChannelCreatedAtStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel has to exist before any message arrives, so it must be created at start
        // rather than by the first push.
        assertNotNull(nm.getNotificationChannel("Channel-Push"));

        // The payload nests title and content under body.text, and these become the notification's
        // title and text.
        NotificationHelper.handlePushMessage("{\"body\":{\"text\":{\"title\":\"New book\",\"content\":\"Read it\"}}}");
        // After about two seconds the loop gives up and the read below runs anyway, failing if no
        // notification came.
        for (int i = 0; i < 100 && shadowOf(nm).getAllNotifications().isEmpty(); i++) Thread.sleep(20);

        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Channel-Push", shown.getChannelId());
        assertEquals("New book", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Read it", shown.extras.getString(Notification.EXTRA_TEXT));

        // a second message groups both, the newest among them
        NotificationHelper.handlePushMessage("{\"body\":{\"text\":{\"title\":\"New song\",\"content\":\"Hear it\"}}}");
        // The wait ends when a different notification object sits at index 0, the grouped one that
        // replaces the first.
        for (int i = 0; i < 100 && shadowOf(nm).getAllNotifications().get(0) == shown; i++) Thread.sleep(20);
        Notification grouped = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("sts_20011 2", grouped.extras.getString(Notification.EXTRA_TITLE));
        // The text lines list both titles, oldest first.
        assertEquals("[New book, New song]", Arrays.toString(grouped.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)));
        // tapping it opens the newest message
        assertTrue(shadowOf(grouped.contentIntent).getSavedIntent().getStringExtra("MESSAGE_OBJ").contains("New song"));
    }

    @Test
    public void optionAndFailureDialogsShowTheirCancelButton() {
        // setup drives the activity through create, start and resume, so fragments can be added to
        // it.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        DialogHelper.showOptionDialog(activity.getResources(), fm, "OPTION", null);
        DialogHelper.showStatusDialog(activity.getResources(), fm, "STATUS", false, null);
        // executePendingTransactions attaches the dialog fragments now, so findFragmentByTag below
        // finds them with their dialogs built.
        fm.executePendingTransactions();

        AlertDialog option = (AlertDialog) ((DialogFragment) fm.findFragmentByTag("OPTION")).getDialog();
        AlertDialog failure = (AlertDialog) ((DialogFragment) fm.findFragmentByTag("STATUS")).getDialog();
        assertEquals(View.VISIBLE, option.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        assertEquals("sts_14042", option.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals(View.VISIBLE, option.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // Passing false to showStatusDialog gives the failure form, which must also show its
        // negative button.
        assertEquals(View.VISIBLE, failure.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void permissionIsGrantedOrReportedDenied() {
        Application app = RuntimeEnvironment.getApplication();
        // Only CAMERA is granted, so the record-audio request has to take the denied path.
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();

        // The helper reports lists of permission names to its callbacks, and granted::addAll and
        // denied::addAll collect them.
        PermissionRequester.requestCamera(app, granted::addAll, denied::addAll, null);
        PermissionRequester.requestRecordAudio(app, granted::addAll, denied::addAll, null);

        // Each list holds only its own permission, so neither request called both callbacks.
        assertEquals(List.of("android.permission.CAMERA"), granted);
        assertEquals(List.of("android.permission.RECORD_AUDIO"), denied);
    }

    /** The local scheme serves a file of the web view's folder, and no other file of the app. */
    @Test
    public void localSchemeServesOnlyTheWebFolder() throws Exception {
        // The page goes into the web cache folder, the one folder the scheme may serve.
        File page = new File(StorageDirs.getWebCacheDir(), "page.html");
        Files.write(page.toPath(), "<p>ok</p>".getBytes(StandardCharsets.UTF_8));
        // The scheme URL is the fixed prefix followed by the file's absolute path.
        WebResourceResponse response = WebViewHelper.interceptLocalResponse("startiasoftvvp://local" + page.getAbsolutePath());
        assertEquals("<p>ok</p>", new String(response.getData().readAllBytes(), StandardCharsets.UTF_8));

        File other = new File(RuntimeEnvironment.getApplication().getFilesDir(), "other.txt");
        Files.write(other.toPath(), "private".getBytes(StandardCharsets.UTF_8));
        // A file in the app's files folder, outside the web folder, gives null.
        assertNull(WebViewHelper.interceptLocalResponse("startiasoftvvp://local" + other.getAbsolutePath()));
        // A path that starts in the web folder but climbs out with ../.. must also give null, so
        // the check has to work on the resolved path and not just on its prefix.
        assertNull(WebViewHelper.interceptLocalResponse("startiasoftvvp://local" + page.getParent() + "/../../files/other.txt"));
    }
}
