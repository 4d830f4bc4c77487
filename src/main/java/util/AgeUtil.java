package util;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;

/** UI helpers: drops taps that come too fast after the last one; finds a view on screen. */
public class AgeUtil {
    private static final long MIN_CLICK_INTERVAL = 500;
    private static long lastClickTime = -MIN_CLICK_INTERVAL;

    /** The view's position on the screen of the activity, into location (x, y). */
    public static void getViewLocation(View view, int[] location, Activity activity) {
        view.getLocationOnScreen(location);
    }

    public static synchronized boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        // a clock that went back (a new process) is no reason to drop the tap
        boolean fast = now >= lastClickTime && now - lastClickTime < MIN_CLICK_INTERVAL;
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }

    /** The integer a text holds, or 0 when it is empty or no number. */
    public static int parseValue(String text) {
        if (text == null) return 0;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
