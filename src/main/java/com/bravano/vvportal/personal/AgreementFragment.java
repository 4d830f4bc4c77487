/*
 * Shows one of four document pages in a WebView that is built in code. The page is chosen by an
 * integer type and its URL comes from the application's appInfo. The title is either blank on a
 * white bar or a string for that type, with micro-lib styling when the host is a MicroLibActivity.
 * The back button posts a PostEvent on EventBus instead of calling anything directly. The WebView
 * pauses and resumes with the fragment's visibility, and is released when the view or the fragment
 * is destroyed.
 */
package com.bravano.vvportal.personal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import channel.page.VisibilityFragment;

import cn.touchv.a4AECy2.R;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.customview.PopupFragmentTitle;
import com.bravano.vvportal.customview.RoundRectProgressBar;
import com.bravano.vvportal.microlib.MicroLibActivity;

import util.WebViewHelper;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.disposables.CompositeDisposable;

public class AgreementFragment extends VisibilityFragment {
    private Activity activity;
    /**
     * Created fresh in each onCreateView and disposed in onDestroyView. A disposed
     * CompositeDisposable disposes anything added to it later at once, so it cannot be reused for
     * a new view.
     */
    private CompositeDisposable webHelper;

    private WebView webView;
    private ViewGroup webContainer;
    private RoundRectProgressBar progressBar;
    private PopupFragmentTitle titleBar;

    /**
     * Values 1 to 4 each choose a URL and a title. Any other value, including the 0 read from
     * missing arguments, sets neither.
     */
    private int type;
    private String url;
    private boolean blankTitle;

    /**
     * The field is nulled after destroying, so calling this from both onDestroy and onDestroyView destroys the
     * WebView only once.
     */
    private void releaseWebView() {
        if (webView != null) {
            WebViewHelper.destroyWebViewAsync(webView);
            webView = null;
        }
    }

    /**
     * Always returns true, so touches never reach views beneath this fragment.
     */
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    private static void postBackEvent() {
        // Subscribers to PostEvent decide what going back does; this fragment does not remove
        // itself.
        EventBus.getDefault().post(new PostEvent());
    }

    public static AgreementFragment newInstance(int type) {
        // Defaults blankTitle to false, so the title follows the type.
        return newInstance(type, false);
    }

    /**
     * Keys "1" and "2" must match the keys read in onCreate.
     */
    public static AgreementFragment newInstance(int type, boolean blankTitle) {
        Bundle b = new Bundle();
        b.putInt("1", type);
        b.putBoolean("2", blankTitle);

        AgreementFragment fragment = new AgreementFragment();
        fragment.setArguments(b);
        return fragment;
    }

    private void setupMicroLibTitle() {
        // For any other host the title keeps its default look.
        boolean isMicroLib = activity instanceof MicroLibActivity;
        if (isMicroLib) {
            int colorType = ((MicroLibActivity) activity).getThemeColor();
            titleBar.setMicroLibStyle(isMicroLib, colorType);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        // For example, type 2 loads privacyUrl, and without blankTitle the title shows
        // R.string.privacy.
        if (type == 1) {
            url = BaseApplication.instance.appInfo.serviceAgreementUrl;
        } else if (type == 2) {
            url = BaseApplication.instance.appInfo.privacyUrl;
        } else if (type == 3) {
            url = BaseApplication.instance.appInfo.vipAgreementUrl;
        } else if (type == 4) {
            url = BaseApplication.instance.appInfo.dictManualUrl;
        }

        // A blank title also skips the micro-lib styling.
        if (blankTitle) {
            titleBar.setTitle("");
            titleBar.setBackgroundColor(Color.WHITE);
        } else {
            if (type == 1) {
                titleBar.setTitle(R.string.sts_15032);
            } else if (type == 2) {
                titleBar.setTitle(R.string.privacy);
            } else if (type == 3) {
                titleBar.setTitle(R.string.vip_agreement);
            } else if (type == 4) {
                titleBar.setTitle(R.string.dict_manual_title);
            }
            setupMicroLibTitle();
        }

        titleBar.setPTFReturnCallback(AgreementFragment::postBackEvent);

        webView = new WebView(getActivity());
        // Both -1 values are MATCH_PARENT, so the WebView fills its container.
        webContainer.addView(webView, -1, -1);

        WebViewHelper.configureWebView(webView);

        // An empty WebViewClient keeps link navigation inside this WebView instead of passing it
        // to an outside browser.
        webView.setWebViewClient(new WebViewClient() {
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress runs from 0 to 100 and goes straight to the bar.
                WebViewHelper.updateProgressBar(newProgress, progressBar);
            }
        });

        // Loading comes last, so the clients are attached before any progress event fires.
        webView.loadUrl(url);
    }

    @Override
    protected void onAttachContext(Context context) {
        activity = getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected void onShown() {
        WebViewHelper.resumeWebView(webView);
    }

    @Override
    protected void onHidden() {
        WebViewHelper.pauseWebView(webView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keys "1" and "2" default to 0 and false when absent.
        Bundle b = getArguments();
        if (null != b) {
            type = b.getInt("1");
            blankTitle = b.getBoolean("2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_agreement, container, false);

        webHelper = new CompositeDisposable();

        webContainer = v.findViewById(R.id.container_webview_agreement);
        progressBar = v.findViewById(R.id.rrpb_agreement);
        titleBar = v.findViewById(R.id.pft_agreement);

        // Must follow the three lookups above, since setupWebView uses all of those views.
        setupWebView();

        //屏蔽下层点击事件
        v.setOnTouchListener((v1, event) -> consumeTouch(v1, event));

        return v;
    }

    @Override
    public void onDestroy() {
        releaseWebView();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        webHelper.dispose();
        releaseWebView();
        super.onDestroyView();
    }

    /**
     * Empty marker event with no fields; only its type carries meaning.
     */
    public static class PostEvent {
    }

    public static class IntHolder {
        public int value;

        // int型构造器
        public IntHolder(int value) {
            this.value = value;
        }
    }
}
