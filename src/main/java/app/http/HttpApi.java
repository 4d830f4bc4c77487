/*
 * Wraps HttpClient's blocking calls in RxJava sources, so each request runs on whichever thread
 * subscribes, and its outcome reaches the subscriber as a success or an error. HttpClient reports
 * failure by returning an empty string, so the text and form calls treat an empty result as an
 * error.
 */
package app.http;

import android.text.TextUtils;
import android.util.Pair;

import java.io.InputStream;
import java.util.Map;

import app.function.StreamConsumer;
import app.log.ErrorLogger;
import app.parser.RequestHandle;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;

public class HttpApi {
    /**
     * With a non-empty targetFile the body is written to that file and the result is "OK";
     * otherwise the result is the body text.
     */
    public static Single<String> fetchText(String url, String targetFile) {
        return fetchTextWith(new RequestHandle(url, null), targetFile);
    }

    /**
     * Posts params as a form and pairs the response body with the request's params, so a caller
     * can match a reply to what it sent.
     */
    public static Single<Pair<String, Map<String, String>>> fetchPair(String url, Map<String, String> params) {
        return fetchPairWith(new RequestHandle(url, params));
    }

    private static Single<String> fetchTextWith(RequestSpec item, String targetFile) {
        return Single.create(emitter -> emitText(item, targetFile, emitter));
    }

    public static Single<Pair<String, Map<String, String>>> fetchPairWith(RequestSpec item) {
        return Single.create(emitter -> emitPair(item, emitter));
    }

    public static Completable downloadFile(String url, StreamConsumer<InputStream> consumer) {
        RequestHandle item = new RequestHandle(url, null);
        return Completable.create(emitter -> downloadWith(item, consumer, emitter));
    }

    private static void emitText(RequestSpec item, String targetFile, SingleEmitter emitter) {
        try {
            String result = HttpClient.getInstance().fetchToFile(item, targetFile);
            if (!TextUtils.isEmpty(result)) {
                emitter.onSuccess(result);
            } else {
                emitter.onError(new Exception("response is empty"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onError(e);
        }
    }

    /**
     * HttpClient.getStream hands the consumer null instead of throwing when the request fails, so
     * the consumer must handle null. Only exceptions that escape getStream become an error here,
     * and all of them get the same message.
     */
    private static void downloadWith(RequestHandle item, StreamConsumer<InputStream> consumer, CompletableEmitter emitter) {
        try {
            HttpClient.getInstance().getStream(item, consumer);
            emitter.onComplete();
        } catch (Exception e) {
            ErrorLogger.log(e);
            emitter.onError(new Exception("response is empty"));
        }
    }

    private static void emitPair(RequestSpec item, SingleEmitter emitter) {
        try {
            String result = HttpClient.getInstance().postForm(item);

            if (!TextUtils.isEmpty(result)) {
                Map<String, String> itemParams = item.getParams();
                emitter.onSuccess(new Pair<>(result, itemParams));
            } else {
                emitter.onError(new Exception("response is empty"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onError(e);
        }
    }
}
