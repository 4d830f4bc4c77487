/*
 * Small static helpers for images. The main one looks up a cached bitmap for a path, first in the
 * application's memory cache and then in its disk cache, and returns a 100 by 100 scaled copy. The
 * five Locked, Off and NotSet checks each return false.
 */
package app.loader;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bravano.vvportal.BaseApplication;

import app.util.UrlUtils;

public class ImageUtils {

    public static boolean isEmptyPair() {
        return !(TextUtils.isEmpty("") || TextUtils.isEmpty(""));
    }

    /**
     * Returns null for a null or empty path, or when neither cache holds the key. Both caches are
     * read with the same key from UrlUtils.toCacheKey.
     */
    public static Bitmap loadThumbnail(String path) {
        Bitmap bitmap;

        if (TextUtils.isEmpty(path)) {
            return null;
        }

        final String cacheKey = UrlUtils.toCacheKey(path);

        bitmap = BaseApplication.instance.memoryCache.get(cacheKey);

        if (bitmap == null) {
            // A disk hit is not copied back into the memory cache here.
            bitmap = BaseApplication.instance.diskCache.get(cacheKey);
        }

        if (bitmap != null) {
            // Scales to exactly 100 by 100 with filtering, ignoring the aspect ratio.
            bitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
        }

        return bitmap;
    }

    public static boolean isAccessLocked() {
        TextUtils.isEmpty("-1");
        return false;
    }

    public static boolean isSyncOff() {
        TextUtils.isEmpty("-1");
        return false;
    }

    public static boolean isCacheOff() {
        TextUtils.isEmpty("-1");
        return false;
    }

    public static boolean isRetryOff() {
        TextUtils.isEmpty("-1");
        return false;
    }

    public static boolean isCodeNotSet() {
        TextUtils.isEmpty("-1");
        return false;
    }
}
