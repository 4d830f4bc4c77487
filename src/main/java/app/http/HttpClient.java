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

import ye.a0_2;
import ye.b0_2;
import ye.p_2;
import ye.u_2;
import ye.v_2;
import ye.w_2;
import ye.z_2;

/**
 * Lazily created singleton; the static client is set only in the constructor, so getInstance must
 * run before any request.
 */
public class HttpClient {
    /**
     * volatile so the double-checked locking in getInstance cannot publish a partly built
     * instance.
     */
    private static volatile HttpClient instance;
    private static w_2 client;

    private HttpClient() {
        client = new w_2.b_2()
                .b(30, TimeUnit.SECONDS)
                .c(30, TimeUnit.SECONDS)
                .d(30, TimeUnit.SECONDS)
                .a();
    }

    /**
     * Only values are URL-encoded; keys go in as they are and null values are skipped. E.g. {a="x
     * y", b="1"} gives "a=x+y&b=1". If every value is null the builder stays empty and substring
     * throws StringIndexOutOfBoundsException.
     */
    public static String buildQuery(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder stringBuilder = new StringBuilder();
        Set<String> iterator = params.keySet();
        for (String key : iterator) {
            if (params.get(key) == null) {
                continue;
            }
            stringBuilder.append(key).append("=").append(URLEncoder.encode(params.get(key), "UTF-8")).append("&");
        }
        // Drops the "&" left after the last pair.
        String paramString = stringBuilder.substring(0, stringBuilder.length() - 1);
        return paramString;
    }

    private String appendQuery(String url, Map<String, String> params, QueryBuilder builder) throws UnsupportedEncodingException {
        // With an empty url or no params the url is returned unchanged.
        if (!TextUtils.isEmpty(url) && params != null && params.size() != 0) {
            String finalUrl = url;
            if (!finalUrl.endsWith("?"))
                finalUrl += "?";
            String query = buildQuery(params);
            // A custom builder replaces the default query text entirely.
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
     * Returns the body text, "OK" once it is written to filePath, or "" when the call fails or has
     * no usable body. Only the query encoding can throw out of here.
     */
    public String fetchToFile(RequestSpec item, String filePath) throws UnsupportedEncodingException {
        String request = appendQuery(item.getUrl(), item.getParams(), item.getQueryBuilder());
        z_2 requestBuilder = new z_2.a_2().g(request).a();
        BufferedInputStream bufferedInputStream = null;
        try (b0_2 okresponse = client.q(requestBuilder).S()) {
            String result = "";
            if (okresponse.c() != null && okresponse.u()) {
                if (!TextUtils.isEmpty(filePath)) {
                    bufferedInputStream = new BufferedInputStream(okresponse.c().c());
                    FileUtils.writeStream(bufferedInputStream, filePath);
                    result = "OK";
                } else {
                    result = okresponse.c().u();
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The response itself is already closed by try-with-resources at this point.
            IoUtils.closeQuietly(bufferedInputStream);
        }
        return "";
    }

    /**
     * The consumer runs before the response closes, so it must finish reading there. It gets null
     * on failure, and if it throws it is called again with null.
     */
    public void getStream(RequestSpec item, StreamConsumer<InputStream> ios) throws IOException, JSONException {
        String request = appendQuery(item.getUrl(), item.getParams(), item.getQueryBuilder());
        z_2 requestBuilder = new z_2.a_2().g(request).a();
        try (b0_2 okresponse = client.q(requestBuilder).S()) {
            InputStream inputStream;
            if (okresponse.c() != null && okresponse.u()) {
                inputStream = okresponse.c().c();
            } else {
                inputStream = null;
            }

            ios.accept(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
            ios.accept(null);
        }
    }

    public String postForm(RequestSpec item) {
        Map<String, String> params = item.getParams();
        Map<String, FormPart> files = item.getFiles();

        a0_2 requestBody;
        // With at least one file entry the body comes from v_2's builder; otherwise params alone
        // go to p_2's.
        if (files != null && files.size() > 0) {
            v_2.a_2 builder = new v_2.a_2()
                    .e(v_2.f);

            if (params != null) {
                for (String key : params.keySet()) {
                    String value = params.get(key);
                    if (value != null) {
                        builder.a(key, value);
                    }
                }
            }

            for (String key : files.keySet()) {
                FormPart file = files.get(key);
                if (file != null) {
                    // A part with both non-empty bytes and an existing file is added twice under
                    // the same key.
                    if (file.bytes != null && file.bytes.length > 0) {
                        a0_2 bytes = a0_2.e(u_2.d("application/octet-stream"), file.bytes);
                        builder.b(key, file.name, bytes);
                    }
                }

                if (file != null) {
                    if (file.file != null && file.file.exists()) {
                        a0_2 fileBody = a0_2.c(u_2.d("application/octet-stream"), file.file);
                        builder.b(key, file.name, fileBody);
                    }
                }
            }

            requestBody = builder.d();
        } else {
            p_2.a_2 builder = new p_2.a_2();
            if (params != null) {
                for (String key : params.keySet()) {
                    String value = params.get(key);
                    if (value != null) {
                        builder.a(key, value);
                    }
                }
            }
            requestBody = builder.b();
        }

        // Params travel in the body here, so the url is used without a query string.
        z_2 request = new z_2.a_2()
                .g(item.getUrl())
                .e(requestBody)
                .a();

        try (b0_2 okresponse = client.q(request).S()) {
            if (okresponse.c() != null && okresponse.u()) {
                return okresponse.c().u();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // "" is the failure value that HttpApi treats as no result.
        return "";
    }
}
