/*
 * Opens one web page in its own activity. openUrl puts the address and a tag into the intent, and
 * onCreate builds a WebView as the whole content and loads that address. onDestroy hands the view
 * to WebViewHelper before the activity is torn down.
 */
package com.bravano.vvportal.browser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bravano.vvportal.activity.HostActivity;

import util.WebViewHelper;

/** Shows one web page full screen. */
public class PureWebActivity extends HostActivity {
    private WebView webView;

    public static void openUrl(Activity activity, String url, String tag) {
        Intent intent = new Intent(activity, PureWebActivity.class);
        intent.putExtra("URL", url);
        intent.putExtra("TAG", tag);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        WebViewHelper.configureWebView(webView);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }

    @Override
    protected void onDestroy() {
        WebViewHelper.destroyWebViewAsync(webView);
        super.onDestroy();
    }
}
