package util;

import android.content.res.Resources;

/**
 * Screen and text helpers.
 */
public class ShareTextFormatter {
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
