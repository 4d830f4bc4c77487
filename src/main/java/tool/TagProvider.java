package tool;

import android.content.res.Resources;

/**
 * Screen sizes for the views that place themselves on screen.
 */
public class TagProvider {

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
