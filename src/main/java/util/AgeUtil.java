package util;

import android.os.SystemClock;

/** UI helpers: drops taps that come too fast after the last one. */
public class AgeUtil {
    private static final long MIN_CLICK_INTERVAL = 500;
    private static long lastClickTime = -MIN_CLICK_INTERVAL;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        // a clock that went back (a new process) is no reason to drop the tap
        boolean fast = now >= lastClickTime && now - lastClickTime < MIN_CLICK_INTERVAL;
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }
}
