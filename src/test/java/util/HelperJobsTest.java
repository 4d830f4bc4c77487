package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelperJobsTest {

    @Test
    public void pushMessageIsShownInItsChannelCreatedAtStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(nm.getNotificationChannel("Channel-Push"));

        NotificationHelper.handlePushMessage("{\"body\":{\"text\":{\"title\":\"New book\",\"content\":\"Read it\"}}}");
        for (int i = 0; i < 100 && shadowOf(nm).getAllNotifications().isEmpty(); i++) Thread.sleep(20);

        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Channel-Push", shown.getChannelId());
        assertEquals("New book", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Read it", shown.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void permissionIsGrantedOrReportedDenied() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();

        PermissionRequester.requestCamera(app, granted::addAll, denied::addAll, null);
        PermissionRequester.requestRecordAudio(app, granted::addAll, denied::addAll, null);

        assertEquals(List.of("android.permission.CAMERA"), granted);
        assertEquals(List.of("android.permission.RECORD_AUDIO"), denied);
    }
}
