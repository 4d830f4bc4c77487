package resource;

import com.bravano.vvportal.BaseApplication;

/** Reads the app's string resources without a context at hand. */
public final class ResourceText {

    public static String getString(int resId) {
        return BaseApplication.instance.getString(resId);
    }

    public static String getText(int resId) {
        return getString(resId);
    }
}
