package com.bravano.vvportal;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.LruCache;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.data.Announcement;
import image.BitmapDiskCache;
import util.AppConfig;
import util.NotificationHelper;

public class BaseApplication extends Application {

    public static BaseApplication instance;
    public static BaseApplication mainApplication;

    public ExecutorService executor;
    public LruCache<String, Bitmap> memoryCache;
    public BitmapDiskCache diskCache;
    /** Titles and times of the push messages shown since the last one was dismissed. */
    public ArrayList<String> titleList = new ArrayList<>();
    public ArrayList<String> timeList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mainApplication = this;
        executor = Executors.newCachedThreadPool();
        memoryCache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
        diskCache = new BitmapDiskCache(new File(getCacheDir(), "images"));
        NotificationHelper.createCommonChannel();
        NotificationHelper.createMediaChannel();
        NotificationHelper.createPushChannel();
    }

    /** Points the intent at the launcher activity. */
    public void prepareLaunchIntent(Intent intent) {
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch != null) {
            intent.setComponent(launch.getComponent());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    public void onPushNotified(String title, String content, Notification notification) {
        titleList.add(title);
        timeList.add(String.valueOf(notification.when));
    }

    /** The build's configuration (server address, modes). */
    public final AppConfig config = new AppConfig();
    /** How the channel pages lay out their rows. */
    public final LayoutCreator layoutCreator = new LayoutCreator();
    private Announcement user;

    /** The signed-in user, or null before sign-in. */
    public Announcement getUser() {
        return user;
    }

    public void setUser(Announcement user) {
        this.user = user;
    }

    public static class LayoutCreator {
        /** Rows of the home category list: 2 = images, 1 = a list, anything else = none. */
        public int categoryViewType = 1;
    }
}
