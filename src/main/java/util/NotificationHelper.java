/*
 * Builds and posts the app's notifications on three channels, Channel-Common, Channel-Media and
 * Channel-Push. handlePushMessage is the public entry for pushes: it hands the raw string to the
 * application executor, which parses it as JSON and passes it to showPushNotification. Any
 * exception on that path is printed and the message is dropped. Each push notification is built
 * from the message body and grouped into inbox style when the application holds more than one
 * stored title and time. It is posted under the single id R.id.push_notification_id, so a new push
 * replaces the shown one. The create*Channel methods act only on Android O and above, where a
 * builder's channel id must name an existing channel for the notification to appear.
 */
package util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import cn.touchv.a4AECy2.R;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.receiver.NotificationIntentService;

import resource.ResourceText;

import java.util.ArrayList;

import org.json.JSONObject;

public final class NotificationHelper {

    /**
     * Uses the media channel id, so on Android O and above createMediaChannel must have run first.
     * Auto-cancel is off so tapping does not remove it, and setDefaults(-1) sets every default
     * sound, vibration and light flag.
     */
    public static Notification buildMediaNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(BaseApplication.instance, "Channel-Media");
        applySmallIcon(builder);
        builder.setContentTitle(ResourceText.getString(R.string.app_name)).setContentText(ResourceText.getString(R.string.media_playing)).setWhen(System.currentTimeMillis()).setAutoCancel(false).setDefaults(-1);
        return builder.build();
    }

    /**
     * Needs message.body; without it body is null and the next call throws, which parseAndShowPush
     * catches. Title and content come from body.custom, or from body.text when custom is absent;
     * if both are absent, custom stays null and the method also ends in an exception.
     */
    private static void showPushNotification(JSONObject message) {
        JSONObject body = message.optJSONObject("body");
        JSONObject custom = body.optJSONObject("custom");
        if (custom == null) {
            custom = body.optJSONObject("text");
        }

        String title = custom.optString("title");
        String content = custom.optString("content");

        NotificationCompat.Builder builder = new NotificationCompat.Builder(BaseApplication.instance, "Channel-Push");

        Intent notificationIntent = new Intent();
        // The two extras carry a from-notification flag and the whole JSON text, so the launched
        // activity can rebuild the message.
        BaseApplication.instance.prepareLaunchIntent(notificationIntent);
        notificationIntent.putExtra("START_FROM_NOTIFICATION", true);
        notificationIntent.putExtra("MESSAGE_OBJ", message.toString());

        // FLAG_ONE_SHOT lets the intent fire once. FLAG_UPDATE_CURRENT replaces the extras of an
        // existing pending intent with the same request code, so a tap opens the newest message.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(BaseApplication.instance, R.id.push_notification_id, notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Intent intent = new Intent(BaseApplication.instance, NotificationIntentService.class);
        intent.setAction("com.bravano.vvportal.notification.del");
        intent.putExtra("MESSAGE_OBJ", message.toString());
        // Swiping the notification away sends the delete action, with the same message text, to
        // NotificationIntentService.
        PendingIntent dismissIntent = PendingIntent.getService(BaseApplication.instance, R.id.push_notification_id, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.InboxStyle inboxStyle = null;
        String shownTitle = title;
        String shownContent = content;
        ArrayList<String> titleList = BaseApplication.instance.titleList;
        ArrayList<String> timeList = BaseApplication.instance.timeList;
        // Grouping needs more than one entry in both application lists; with one or none, this
        // message's own title and content are shown. For example, three stored titles give a count
        // title from sts_20011 with 3, this message's title as content, and three inbox lines.
        if (titleList != null && titleList.size() > 1 && timeList != null && timeList.size() > 1) {
            int size = titleList.size();
            String countTitle = BaseApplication.instance.getString(R.string.sts_20011, size);
            // Several messages: the count becomes the title and the latest title the content
            shownTitle = countTitle;
            shownContent = title;

            inboxStyle = new NotificationCompat.InboxStyle();
            inboxStyle.setBigContentTitle(countTitle);
            // Only titleList supplies the lines; timeList is used just in the size check above.
            for (int i = 0; i < size; i++) {
                inboxStyle.addLine(titleList.get(i));
            }
        }
        if (inboxStyle != null) {
            builder.setStyle(inboxStyle);
        }

        applySmallIcon(builder);

        builder.setContentTitle(shownTitle).setContentText(shownContent).setWhen(System.currentTimeMillis()).setAutoCancel(true)
                .setContentIntent(resultPendingIntent).setDeleteIntent(dismissIntent).setDefaults(-1);

        NotificationManager nm = (NotificationManager) BaseApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a NotificationManager the method returns before onPushNotified, so the
        // application is not told about a notification that was never posted.
        if (nm == null) return;

        Notification notification = builder.build();
        // The application receives the message's own title and content, not the grouped count
        // title, and this happens before the notification is posted.
        BaseApplication.instance.onPushNotified(title, content, notification);
        nm.notify(R.id.push_notification_id, notification);
    }

    /**
     * Does nothing below Android O or when the channel already exists, so repeated calls leave an
     * existing channel as it is.
     */
    public static void createCommonChannel() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) BaseApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = notificationManager.getNotificationChannel("Channel-Common");

            if (channel == null) {
                String cId = "Channel-Common";
                String cName = "Channel-Common";
                String cDescription = "Channel-Common";
                int cImportance = NotificationManager.IMPORTANCE_DEFAULT;

                channel = new NotificationChannel(cId, cName, cImportance);

                channel.setDescription(cDescription);//设置该频道的描述
                channel.setShowBadge(true); //设置badge标识
                channel.enableLights(true);//设置指示灯
                channel.enableVibration(true);//设置震动

                notificationManager.createNotificationChannel(channel);//创建频道
            }
        }
    }

    /**
     * Same lookup-then-create pattern as createCommonChannel, but with lights and vibration turned
     * off.
     */
    public static void createMediaChannel() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) BaseApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = notificationManager.getNotificationChannel("Channel-Media");

            if (channel == null) {
                String cId = "Channel-Media";
                String cName = "Channel-Media";
                String cDescription = "Channel-Media";
                int cImportance = NotificationManager.IMPORTANCE_DEFAULT;

                channel = new NotificationChannel(cId, cName, cImportance);

                channel.setDescription(cDescription);//设置该频道的描述
                channel.setShowBadge(true); //设置badge标识
                channel.enableLights(false);//设置指示灯
                channel.enableVibration(false);//设置震动

                notificationManager.createNotificationChannel(channel);//创建频道
            }
        }
    }

    /**
     * The push channel also has lights and vibration off; showPushNotification refers to it by the
     * id Channel-Push.
     */
    public static void createPushChannel() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) BaseApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = notificationManager.getNotificationChannel("Channel-Push");

            if (channel == null) {
                String cId = "Channel-Push";
                String cName = "Channel-Push";
                String cDescription = "Channel-Push";
                int cImportance = NotificationManager.IMPORTANCE_DEFAULT;

                channel = new NotificationChannel(cId, cName, cImportance);

                channel.setDescription(cDescription);//设置该频道的描述
                channel.setShowBadge(true); //设置badge标识
                channel.enableLights(false);//设置指示灯
                channel.enableVibration(false);//设置震动

                notificationManager.createNotificationChannel(channel);//创建频道
            }
        }
    }

    /**
     * Any failure, from invalid JSON to a missing body, is printed and swallowed, so a malformed
     * push shows nothing.
     */
    private static void parseAndShowPush(String data) {
        try {
            JSONObject json = new JSONObject(data);
            showPushNotification(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parsing and posting run on the application executor, so this returns before anything is
     * shown.
     */
    public static void handlePushMessage(final String data) {
        BaseApplication.instance.executor.execute(() -> parseAndShowPush(data));
    }

    /**
     * Picks the launcher icon before Lollipop and the separate notification icon from Lollipop on.
     */
    private static void applySmallIcon(NotificationCompat.Builder builder) {
        int iconDrawable = (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                ? R.mipmap.ic_launcher
                : R.mipmap.ic_notification;
        builder.setSmallIcon(iconDrawable);
    }
}
