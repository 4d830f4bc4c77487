package device;

import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.bravano.vvportal.BaseApplication;

/** The device's display as the app's resources see it. */
public final class AppContextHolder {

    public static DisplayMetrics getDisplayMetrics() {
        return BaseApplication.instance.getResources().getDisplayMetrics();
    }

    /** A tablet: the smallest screen side is 600dp or more. */
    public static boolean isTablet() {
        return BaseApplication.instance.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** A large tablet: the smallest screen side is 720dp or more. */
    public static boolean isLargeTablet() {
        return BaseApplication.instance.getResources().getConfiguration().smallestScreenWidthDp >= 720;
    }

    /** The purchases screen's names for isTablet and isLargeTablet. */
    public static boolean isPad() {
        return isTablet();
    }

    public static boolean isLargeScreen() {
        return isLargeTablet();
    }

    public static boolean isLandscape() {
        return BaseApplication.instance.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
