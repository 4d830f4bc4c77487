/*
 * An empty url fails and a cache hit succeeds without touching the network. Otherwise a worker
 * opens an HttpURLConnection with the given headers and timeouts, decodes the stream, caches any
 * result when useCache is set, and reports back through the main-thread handler.
 */
package image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bravano.vvportal.BaseApplication;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import app.log.ErrorLogger;

/**
 * Loads an image from its url on the app executor, decoded at 1/sampleSize, and hands it to the
 * callback on the main thread; with useCache it is kept in the app's memory cache under fileName.
 */
public class ImageLoader {

    /**
     * Each call to load ends in exactly one onSuccess or onError, delivered on the main thread.
     */
    public interface LoadCallback {
        void onSuccess(Bitmap bitmap);

        void onCancel();

        void onError();

        void onPreview(Bitmap bitmap);
    }

    /**
     * Every outcome is posted, even an empty url or a cache hit, so no callback runs before load
     * returns.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void load(String url, String fileName, boolean useCache, Object tag, int timeoutSeconds, int sampleSize,
                            Map<String, String> headers, LoadCallback callback) {
        if (TextUtils.isEmpty(url)) {
            MAIN.post(callback::onError);
            return;
        }
        BaseApplication app = BaseApplication.instance;
        Bitmap cached = useCache ? app.memoryCache.get(fileName) : null;
        if (cached != null) {
            MAIN.post(() -> callback.onSuccess(cached));
            return;
        }
        app.executor.execute(() -> {
            Bitmap bitmap = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // The value is converted from seconds to milliseconds, so 15 gives 15000 ms for
                // both connect and read. With 0, HttpURLConnection waits with no limit.
                connection.setConnectTimeout(timeoutSeconds * 1000);
                connection.setReadTimeout(timeoutSeconds * 1000);
                if (headers != null) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                try (InputStream in = connection.getInputStream()) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Values below 1 become 1, which decodes at full size. A value of 4 decodes a
                    // quarter of the width and height.
                    options.inSampleSize = Math.max(1, sampleSize);
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                // Any failure is logged and leaves bitmap null, which leads to onError. This
                // includes an HTTP error status, which makes getInputStream throw.
                ErrorLogger.log(e);
            }
            // This copy is effectively final, so the posted lambda can capture it.
            Bitmap result = bitmap;
            if (result != null && useCache) app.memoryCache.put(fileName, result);
            MAIN.post(() -> {
                if (result != null) callback.onSuccess(result);
                else callback.onError();
            });
        });
    }
}
