package device;

import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.bravano.vvportal.BaseApplication;

/** The device's display as the app's resources see it. */
public final class AppContextHolder {

    public static DisplayMetrics getDisplayMetrics() {
        return BaseApplication.instance.getResources().getDisplayMetrics();
    }

    public static boolean isLandscape() {
        return BaseApplication.instance.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
