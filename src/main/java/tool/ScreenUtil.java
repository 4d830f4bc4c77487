/*
 * Looks up the platform's status bar height resource by name, returning 0 when the system lacks
 * it.
 */
package tool;

import android.content.res.Resources;

/**
 * Sizes of the system bars.
 */
public class ScreenUtil {

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
