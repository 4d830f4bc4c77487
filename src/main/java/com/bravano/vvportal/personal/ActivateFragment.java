/*
 * Lets the user enter an activation code, submit it and see the outcome. An empty code shows an
 * alert. Without a network the host's network error is shown instead. Otherwise the code is
 * submitted in the background, and the result comes back later as a local broadcast to the inner
 * receiver, which is registered in onCreate and unregistered in onDestroy. Failures appear in an
 * alert that a Handler hides after a delay. What success does depends on the flag read from the
 * arguments.
 */
package com.bravano.vvportal.personal;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.touchv.a4AECy2.R;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.activity.HostActivity;
import com.bravano.vvportal.activity.PortalActivity;
import com.bravano.vvportal.customview.PopupFragmentTitle;
import com.bravano.vvportal.microlib.MicroLibActivity;

import listener.BackCallback;

import app.loader.ApiTasks;

import util.LocalBroadcast;
import util.AgeUtil;

import base.BaseFragment;

import app.parser.ApiClient;

public class ActivateFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Read from the arguments in onCreate, and stays false when the fragment was built without
     * arguments.
     */
    private boolean independent;
    private EditText editText;
    private View commitButton;
    private View alertLayout;
    private TextView alertText;
    private PopupFragmentTitle titleBar;

    /**
     * Created in onCreate. It only carries the delayed alert hide, so
     * removeCallbacksAndMessages(null) on it cancels exactly that.
     */
    private Handler handler;
    private ActivateReceiver receiver;
    private String tag;

    private BackCallback backCallback;

    private HostActivity activity;

    /**
     * Nothing is returned here, because the result arrives as an "activate_success" or
     * "activate_fail" broadcast. A code made only of spaces is not empty to TextUtils.isEmpty and
     * is still submitted.
     */
    private void commitActivation() {
        String code = editText.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showAlert(getString(R.string.sts_16015));
        } else if (ApiClient.isNetworkAvailable()) {
            ApiTasks.submitAsync(code, -1, -1, -1, -1, "", "", null);
        } else {
            activity.showNetworkError();
        }
    }

    private void onBackCallback() {
        if (backCallback != null) backCallback.onBack();
    }

    /**
     * Always returns true, so every touch stops at this root view.
     */
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * The order matters: showAlertMessage cancels any pending hide before a new one is scheduled,
     * so each alert gets the full delay. With a 3000 ms delay, a second alert shown at 1 s hides
     * at 4 s, not at 3 s.
     */
    private void showAlert(String text) {
        showAlertMessage(text);
        scheduleAlertHide();
    }

    private void initViews(View view) {
        editText = view.findViewById(R.id.et_activate);
        commitButton = view.findViewById(R.id.btn_activate_commit);

        alertLayout = view.findViewById(R.id.rl_activate_alert);
        alertText = view.findViewById(R.id.tv_activate_alert);

        titleBar = view.findViewById(R.id.pft_activate);
    }

    private void handleActivateFailure(Intent intent) {
        String alertContent;
        // A missing extra reads as 0, which matches neither code and gives the generic message.
        int errorCode = intent.getIntExtra("API_RESULT", 0);
        if (errorCode == 4005) {
            alertContent = getString(R.string.sts_13027);
        } else if (errorCode == 5002) {
            alertContent = getString(R.string.sts_16008);
        } else {
            alertContent = getString(R.string.sts_16007);
        }
        showAlert(alertContent);
    }

    private void scheduleAlertHide() {
        Resources r = getResources();
        // postDelayed takes milliseconds, so the integer resource is read as a delay in
        // milliseconds.
        handler.postDelayed(this::hideAlert, r.getInteger(R.integer.alert_dismiss_time));
    }

    private void registerReceiver() {
        receiver = new ActivateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("activate_success");
        filter.addAction("activate_fail");
        LocalBroadcast.register(receiver, filter);
    }

    private void hideAlert() {
        // alertLayout is assigned only once onCreateView has run, so the hide does nothing before
        // that.
        if (alertLayout != null)
            alertLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * The flag is stored under "KEY_INDEPENDENT" and read back in onCreate. It decides what happens
     * after a successful activation.
     */
    public static ActivateFragment newInstance(boolean independent) {
        ActivateFragment fragment = new ActivateFragment();
        Bundle b = new Bundle();
        b.putBoolean("KEY_INDEPENDENT", independent);
        fragment.setArguments(b);
        return fragment;
    }

    private void setupTitle() {
        // Must run after initViews, which finds titleBar and commitButton, and after
        // onAttachContext has set activity.
        titleBar.setPTFReturnCallback(this::onBackCallback);
        titleBar.setMicroLibStyle(activity instanceof MicroLibActivity, activity.getThemeColor());
        commitButton.setOnClickListener(this);
    }

    private void showAlertMessage(String message) {
        // Cancelling first stops an earlier timer from hiding this new message too soon.
        handler.removeCallbacksAndMessages(null);
        alertLayout.setVisibility(View.VISIBLE);
        alertText.setText(message);
    }

    private void onActivateSuccess() {
        if (independent) {
            onBackCallback();
            // The first refreshPanel argument is the inverse of the current panel state, so an
            // open panel is asked to close and a closed one to open.
            if (activity instanceof PortalActivity) {
                ((PortalActivity) activity).refreshPanel(
                        !((PortalActivity) activity).isPanelOpen(), false, false, false);
            }
        } else {
            LocalBroadcast.notifyActivated(false);
        }
    }

    @Override
    protected void onAttachContext(Context context) {
        // A host that is not a HostActivity makes this cast throw ClassCastException.
        activity = (HostActivity) getActivity();
    }

    @Override
    public void onDetach() {
        activity = null;
        super.onDetach();
    }

    /**
     * May stay null; onBackCallback then does nothing.
     */
    public void setBackCallback(BackCallback backCallback) {
        this.backCallback = backCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The timestamp makes the tag unique per instance. onDestroy uses this tag to cancel pending
        // requests.
        tag = ActivateFragment.class.getSimpleName() + System.currentTimeMillis();
        // The no-argument Handler binds to the looper of the calling thread, which is the main
        // thread in onCreate.
        handler = new Handler();
        // Registered here, before any view exists, and unregistered in onDestroy.
        registerReceiver();

        Bundle b = getArguments();
        if (null != b) {
            independent = b.getBoolean("KEY_INDEPENDENT");
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_activate, container, false);

        initViews(v);
        setupTitle();

        //屏蔽下层点击事件
        v.setOnTouchListener((v1, event) -> consumeTouch(v1, event));
        return v;
    }

    @Override
    public void onDestroy() {
        // Pending requests are cancelled before the receiver goes, while this instance's tag still
        // identifies them.
        BaseApplication.instance.cancelPendingRequests(tag);

        LocalBroadcast.unregister(receiver);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Drops any pending alert hide, because the views it would touch are being torn down.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        // Taps that AgeUtil.isFastClick reports as too quick are ignored, so rapid taps cannot
        // submit the same code twice.
        if (AgeUtil.isFastClick()) return;

        commitActivation();
    }

    /**
     * Broadcasts with a null action or any other action are ignored.
     */
    class ActivateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;

            if (action.equals("activate_success")) {
                // The toast comes before onActivateSuccess, which may run the back callback and
                // close this fragment.
                activity.showToast(R.string.sts_16005);
                onActivateSuccess();
            } else if (action.equals("activate_fail")) {
                handleActivateFailure(intent);
            }
        }
    }
}
