package com.bravano.vvportal;

import android.app.Application;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The application (manifest android:name): holds the instance the code reaches statically, the
 * executors the screens and loaders run their work on, and the app-wide state.
 */
public class BaseApplication extends Application {
    public static BaseApplication instance;
    public static BaseApplication mainApplication;

    /** Network and general background work. */
    public ExecutorService executor;
    /** Queries that must not wait behind network work. */
    public ExecutorService queryExecutor;
    /** Database writes, one after another. */
    public ExecutorService dbExecutor;

    /** Tags of requests whose screens have gone: their answers are dropped. */
    private final Set<String> cancelledTags = ConcurrentHashMap.newKeySet();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mainApplication = this;
        executor = Executors.newFixedThreadPool(4);
        queryExecutor = Executors.newSingleThreadExecutor();
        dbExecutor = Executors.newSingleThreadExecutor();
    }

    /** Cancels the requests sent under this tag. */
    public void cancelRequests(String tag) {
        if (tag != null) {
            cancelledTags.add(tag);
        }
    }

    public boolean isCancelled(String tag) {
        return tag != null && cancelledTags.contains(tag);
    }
}
