/*
 * Static helpers for the WebView lifecycle: setup, serving local files, pausing and resuming, page
 * progress and teardown. configureWebView calls applySecuritySettings first, then sets display and
 * JavaScript options. interceptLocalResponse answers startiasoftvvp requests with files from the
 * web cache folder, the same folder enableAppCache uses as its cache path. Both teardown methods
 * detach the view from its parent at once. They defer destruction with post, so destroy runs from
 * the view's message queue after work already queued there.
 */
package util;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bravano.vvportal.customview.RoundRectProgressBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Objects;

import app.log.ErrorLogger;

import support.StorageDirs;

public class WebViewHelper {

    /**
     * Unlike releaseWebViewAsync, the posted step also stops loading, clears history and cache,
     * and loads about:blank before destroy.
     */
    public static void destroyWebViewAsync(final WebView webView) {
        if (webView != null) {
            final ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.post(new Runnable() {
                @Override
                public void run() {
                    clearAndDestroyWebView(webView);
                }
            });
        }
    }

    /**
     * The lighter teardown keeps history and cache and only removes child views before destroy.
     */
    public static void releaseWebViewAsync(final WebView webView) {
        if (webView != null) {
            final ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.post(new Runnable() {
                @Override
                public void run() {
                    destroyWebViewOnly(webView);
                }
            });
        }
    }

    public static void enableAppCache(WebView wv) {
        WebSettings ws = wv.getSettings();
        ws.setDomStorageEnabled(true);
        ws.setAppCacheEnabled(true);
        ws.setAppCachePath(StorageDirs.getWebCacheDir().getAbsolutePath());
    }

    public static String identityUrl(String url) {
        return url;
    }

    public static WebResourceResponse interceptLocalResponse(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            // Empty urls and other schemes return null, which lets the WebView load the request
            // itself.
            if (Objects.equals(scheme, "startiasoftvvp")) {
                String filePath = uri.getPath();
                try {
                    // Canonical paths resolve '..' segments and links. The added separator keeps a
                    // sibling folder whose name starts with the cache folder's name from matching.
                    File file = new File(filePath);
                    // Only files inside the web view's own folder are served.
                    if (!file.getCanonicalPath().startsWith(StorageDirs.getWebCacheDir().getCanonicalPath() + File.separator)) {
                        return null;
                    }
                    // The MIME type is guessed from the file name and is null for unknown
                    // extensions; the encoding is fixed to UTF-8.
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    // The open stream is handed to the response and not closed here.
                    FileInputStream is = new FileInputStream(file);
                    return new WebResourceResponse(type, "UTF-8", is);
                } catch (IOException e) {
                    ErrorLogger.log(e);
                }
            }
        }
        return null;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static WebSettings configureWebView(WebView wv) {
        applySecuritySettings(wv);
        wv.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        wv.requestFocusFromTouch();
        wv.setHapticFeedbackEnabled(false);
        WebSettings ws = wv.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ws.setSafeBrowsingEnabled(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP content.
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        ws.setDefaultTextEncodingName("UTF-8");
        ws.setJavaScriptEnabled(true);
        ws.setLoadWithOverviewMode(true);
        ws.setBuiltInZoomControls(false);
        ws.setSupportZoom(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        return ws;
    }

    public static void applySecuritySettings(WebView wv) {
        WebSettings ws = wv.getSettings();
        String ua = ws.getUserAgentString();
        // Appends a marker to the current user agent; each call appends it again, and
        // configureWebView already makes one call.
        ws.setUserAgentString(ua + "; readoor");
        ws.setAllowFileAccess(false);
        ws.setAllowFileAccessFromFileURLs(false);
        ws.setAllowUniversalAccessFromFileURLs(false);
        ws.setSavePassword(false);
    }

    private static void clearAndDestroyWebView(WebView webView) {
        if (webView != null) {
            webView.stopLoading();
            webView.clearHistory();
            webView.clearCache(true);
            webView.loadUrl("about:blank");
            webView.onPause();
            webView.removeAllViews();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.destroy();
        }
    }

    private static void destroyWebViewOnly(WebView webView) {
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }

    public static void loadHtmlData(WebView webView, String html) {
        // With a null base URL, relative links in the HTML do not resolve.
        loadHtmlWithBaseUrl(webView, null, html);
    }

    public static void loadHtmlWithBaseUrl(WebView webView, String baseUrl, String html) {
        webView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
    }

    public static void stopWebAudio(WebView webView) {
        if (webView != null) {
            // Runs fnStopAudio in the current page, so it has an effect only when the page defines
            // that function.
            webView.loadUrl("javascript:fnStopAudio()");
        }
    }

    public static void pauseWebView(WebView webView) {
        if (webView != null) {
            webView.onPause();
            stopWebAudio(webView);
        }
    }

    public static void resumeWebView(WebView webView) {
        if (webView != null) {
            webView.onResume();
        }
    }

    public static void updateProgressBar(int progress, RoundRectProgressBar pbLoading) {
        if (pbLoading != null) {
            try {
                // Any value other than 100 shows the bar and sets its progress, while 100 hides it
                // with GONE. So 40 then 100 shows 40% and then removes the bar, and a later value
                // below 100 shows it again.
                if (progress != 100) {
                    if (pbLoading.getVisibility() != View.VISIBLE) {
                        pbLoading.setVisibility(View.VISIBLE);
                    }
                    pbLoading.setProgress(progress);
                } else {
                    pbLoading.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
