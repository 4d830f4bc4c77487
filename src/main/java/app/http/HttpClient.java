/*
 * Runs HTTP requests described by a RequestSpec through one shared OkHttpClient with 30-second
 * connect, read and write timeouts. GET calls put params in the URL query, while postForm puts
 * them in a form or multipart body. Failures are mostly reported as an empty string or as a null
 * stream handed to the consumer rather than thrown, and HttpApi relies on that.
 */
package app.http;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.function.StreamConsumer;

import org.json.JSONException;

import app.util.FileUtils;
import app.util.IoUtils;

import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HttpClient {
    /**
     * Created lazily with double-checked locking; volatile makes the fully built instance visible
     * to other threads.
     */
    private static volatile HttpClient instance;
    private static OkHttpClient client;

    private HttpClient() {
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Builds key=value pairs joined by '&', skipping null values and URL-encoding only the values,
     * in UTF-8, then cuts off the trailing '&'. Example: a="x y", b=null gives "a=x+y".
     */
    public static String buildQuery(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder stringBuilder = new StringBuilder();
        Set<String> keys = params.keySet();
        for (String key : keys) {
            if (params.get(key) == null) {
                continue;
            }
            stringBuilder.append(key).append("=").append(URLEncoder.encode(params.get(key), "UTF-8")).append("&");
        }
        return stringBuilder.substring(0, stringBuilder.length() - 1);
    }

    /**
     * Adds '?' unless the URL already ends with one, then appends the default query or, if a
     * QueryBuilder is given, its output instead. An empty URL or no params leaves the URL
     * unchanged.
     */
    private String appendQuery(String url, Map<String, String> params, QueryBuilder builder) throws UnsupportedEncodingException {
        if (!TextUtils.isEmpty(url) && params != null && params.size() != 0) {
            String finalUrl = url;
            if (!finalUrl.endsWith("?"))
                finalUrl += "?";
            String query = buildQuery(params);
            finalUrl += builder != null ? builder.build(finalUrl, params) : query;
            return finalUrl;
        }
        return url;
    }

    public static HttpClient getInstance() {
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient();
                }
            }
        }
        return instance;
    }

    /**
     * Sends a GET. With a file path the body streams into that file and "OK" is returned;
     * otherwise the body text is returned. A non-2xx status, a missing body or an exception yields
     * an empty string.
     */
    public String fetchToFile(RequestSpec item, String filePath) throws UnsupportedEncodingException {
        String url = appendQuery(item.getUrl(), item.getParams(), item.getQueryBuilder());
        Request request = new Request.Builder().url(url).build();
        BufferedInputStream bufferedInputStream = null;
        try (Response okresponse = client.newCall(request).execute()) {
            String result = "";
            if (okresponse.body() != null && okresponse.isSuccessful()) {
                if (!TextUtils.isEmpty(filePath)) {
                    bufferedInputStream = new BufferedInputStream(okresponse.body().byteStream());
                    FileUtils.writeStream(bufferedInputStream, filePath);
                    result = "OK";
                } else {
                    result = okresponse.body().string();
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the file stream even when writing fails; the response itself is closed by
            // try-with-resources.
            IoUtils.closeQuietly(bufferedInputStream);
        }
        return "";
    }

    public void getStream(RequestSpec item, StreamConsumer<InputStream> ios) throws IOException, JSONException {
        String url = appendQuery(item.getUrl(), item.getParams(), item.getQueryBuilder());
        Request request = new Request.Builder().url(url).build();
        try (Response okresponse = client.newCall(request).execute()) {
            InputStream inputStream;
            if (okresponse.body() != null && okresponse.isSuccessful()) {
                inputStream = okresponse.body().byteStream();
            } else {
                inputStream = null;
            }

            // The consumer reads the stream inside the try, before the response is closed, and
            // receives null on a failed status.
            ios.accept(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
            ios.accept(null);
        }
    }

    public String postForm(RequestSpec item) {
        Map<String, String> params = item.getParams();
        Map<String, FormPart> files = item.getFiles();

        RequestBody requestBody;
        // With at least one file entry the body comes from MultipartBody's builder; otherwise params alone
        // go to FormBody's.
        if (files != null && files.size() > 0) {
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);

            if (params != null) {
                for (String key : params.keySet()) {
                    String value = params.get(key);
                    if (value != null) {
                        builder.addFormDataPart(key, value);
                    }
                }
            }

            // Each FormPart can add up to two parts under the same key: its bytes if they are
            // non-empty and its file if it exists, with FormPart.name sent as the filename.
            for (String key : files.keySet()) {
                FormPart file = files.get(key);
                if (file != null) {
                    if (file.bytes != null && file.bytes.length > 0) {
                        RequestBody bytes = RequestBody.create(MediaType.parse("application/octet-stream"), file.bytes);
                        builder.addFormDataPart(key, file.name, bytes);
                    }
                }

                if (file != null) {
                    if (file.file != null && file.file.exists()) {
                        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file.file);
                        builder.addFormDataPart(key, file.name, fileBody);
                    }
                }
            }

            requestBody = builder.build();
        } else {
            FormBody.Builder builder = new FormBody.Builder();
            if (params != null) {
                for (String key : params.keySet()) {
                    String value = params.get(key);
                    if (value != null) {
                        builder.add(key, value);
                    }
                }
            }
            requestBody = builder.build();
        }

        // The URL is used as given, with params carried in the body rather than the query.
        Request request = new Request.Builder()
                .url(item.getUrl())
                .post(requestBody)
                .build();

        try (Response okresponse = client.newCall(request).execute()) {
            if (okresponse.body() != null && okresponse.isSuccessful()) {
                return okresponse.body().string();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }
}
