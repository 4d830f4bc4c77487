package support;

import com.bravano.vvportal.BaseApplication;

import java.io.File;

/** The app's own folders under its cache directory. */
public final class StorageDirs {

    public static File getWebCacheDir() {
        File dir = new File(BaseApplication.instance.getCacheDir(), "webcache");
        dir.mkdirs();
        return dir;
    }
}
