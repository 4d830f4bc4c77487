package app.http;

import android.text.TextUtils;
import android.util.Pair;

import java.io.InputStream;
import java.util.Map;

import app.function.StreamConsumer;
import app.log.ErrorLogger;
import app.parser.RequestHandle;

import jd.b_2;
import jd.c_2;
import jd.s_2;
import jd.t_2;

public class HttpApi {
    /**
     * With a non-empty targetFile the body is written there and the emitted value is "OK".
     */
    public static s_2<String> fetchText(String url, String targetFile) {
        return fetchTextWith(new RequestHandle(url, null), targetFile);
    }

    public static s_2<Pair<String, Map<String, String>>> fetchPair(String url, Map<String, String> params) {
        return fetchPairWith(new RequestHandle(url, params));
    }

    private static s_2<String> fetchTextWith(RequestSpec item, String targetFile) {
        return s_2.b(emitter -> emitText(item, targetFile, emitter));
    }

    public static s_2<Pair<String, Map<String, String>>> fetchPairWith(RequestSpec item) {
        return s_2.b(emitter -> emitPair(item, emitter));
    }

    public static b_2 downloadFile(String url, StreamConsumer<InputStream> consumer) {
        RequestHandle item = new RequestHandle(url, null);
        return b_2.b(emitter -> downloadWith(item, consumer, emitter));
    }

    private static void emitText(RequestSpec item, String targetFile, t_2 emitter) {
        try {
            String result = HttpClient.getInstance().fetchToFile(item, targetFile);
            // An empty result, including the "" returned on any failure, becomes an error.
            if (!TextUtils.isEmpty(result)) {
                emitter.a(result);
            } else {
                emitter.onError(new Exception("response is empty"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onError(e);
        }
    }

    private static void downloadWith(RequestHandle item, StreamConsumer<InputStream> consumer, c_2 emitter) {
        try {
            HttpClient.getInstance().getStream(item, consumer);
            emitter.onComplete();
        } catch (Exception e) {
            ErrorLogger.log(e);
            // Every failure, including one thrown by the consumer, surfaces with this message; the
            // cause is only logged.
            emitter.onError(new Exception("response is empty"));
        }
    }

    private static void emitPair(RequestSpec item, t_2 emitter) {
        try {
            String result = HttpClient.getInstance().postForm(item);

            if (!TextUtils.isEmpty(result)) {
                // The pair carries the request's own params next to the response body.
                Map<String, String> itemParams = item.getParams();
                emitter.a(new Pair<>(result, itemParams));
            }
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onError(e);
        }
    }
}
