/*
 * Builds the settings screen: switches for sync and the dictionary slide option, a cache-size
 * label, the guest id, and buttons whose clicks go to a SettingCallback set by the host. Logout is
 * the one flow handled here. A confirm dialog in the child fragment manager calls performLogout,
 * which checks the network, disables the button and calls the logout API on the app executor. The
 * outcome comes back either from the API error callback or as setting_logout_success/fail local
 * broadcasts caught by LogoutReceiver; handleLogoutSuccess and onLogoutFailed both re-enable the
 * button. A Handler posts the ready notice after the view is built and is cleared in onDestroy.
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.touchv.a4AECy2.R;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.activity.HostActivity;
import com.bravano.vvportal.customview.PopupFragmentTitle;
import com.bravano.vvportal.customview.swbtn.SwitchButton;
import com.bravano.vvportal.fragment.dialog.ConfirmDialogFragment;
import com.bravano.vvportal.microlib.MicroLibActivity;

import loader.ApiLogger;
import app.parser.ApiCallback;
import app.parser.ApiClient;
import app.parser.ApiResult;

import db.DbUtil;

import callback.DialogCallback;
import callback.ReturnCallback;

import java.util.Map;

import app.log.ErrorLogger;

import util.AgeUtil;
import util.LocalBroadcast;
import util.StringUtil;

import base.BaseFragment;

import util.AppConfig;

import constant.DictConstant;

import data.Guest;

import event.DictFontSizeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the click listener for every button bound in bindClickListeners, dispatching by view
 * id in onClick.
 */
public class SettingFragment extends BaseFragment implements View.OnClickListener {

    private HostActivity activity;
    /**
     * Must be set through setListener before the view is created: notifyReady and most clicks call
     * it without a null check.
     */
    private SettingCallback listener;

    /**
     * Created in onCreate on the main thread, so posted work runs there.
     */
    private Handler handler;
    private FragmentManager fragmentManager;
    private LogoutDialogCallback logoutDialogCallback;
    private ReturnCallback returnCallback;
    private SettingFragment.LogoutReceiver logoutReceiver;

    private PopupFragmentTitle titleBar;

    private View agreementButton;
    private View privacyButton;
    private View accountSafeButton;
    private TextView cacheSizeText;
    private TextView guestIdText;
    private View cacheButton;
    private View logoutButton;
    private View aboutUsButton;
    private SwitchButton syncSwitch;
    private View dictSlideGroup;
    private SwitchButton dictSlideSwitch;
    private View dictFontSizeButton;
    /**
     * Read once in onCreate from AppConfig; decides whether the dictionary rows or About Us is
     * shown.
     */
    private boolean dictSlideEnabled;

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    public void setReturnCallback(ReturnCallback r) {
        this.returnCallback = r;
    }

    public void setListener(SettingCallback l) {
        this.listener = l;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logoutDialogCallback = new LogoutDialogCallback();
        // Child manager, so the logout dialog belongs to this fragment and restoreLogoutDialog can
        // find it again after recreation.
        fragmentManager = getChildFragmentManager();
        handler = new Handler();
        dictSlideEnabled = AppConfig.isDictEnabled();
        // Must follow the callback and fragmentManager setup: a dialog still held under
        // ALERT_LOGOUT gets this instance's callback so its confirm reaches performLogout.
        restoreLogoutDialog();
        registerLogoutReceiver();
    }

    @Override
    protected void onAttachContext(Context context) {
        activity = (HostActivity) getActivity();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        findViews(rootView);
        setupDictSlide();
        setupContent();
        bindClickListeners();
        // Posted rather than called, so listener.onViewReady runs after onCreateView has returned
        // the view.
        handler.post(this::notifyReady);
        rootView.setOnTouchListener(SettingFragment::isTouchConsumed);
        // The test page button is always hidden.
        hideTestPageButton(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Drops a pending notifyReady or switch-animation post and unregisters the receiver that
        // onCreate registered.
        handler.removeCallbacksAndMessages(null);
        LocalBroadcast.unregister(logoutReceiver);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        activity = null;
        super.onDetach();
    }

    private void hideTestPageButton(View rootView) {
        rootView.findViewById(R.id.btn_test_page).setVisibility(View.GONE);
    }

    private void findViews(View rootView) {
        accountSafeButton = rootView.findViewById(R.id.btn_setting_account_and_safe);
        cacheSizeText = rootView.findViewById(R.id.tv_setting_cache_size);
        guestIdText = rootView.findViewById(R.id.tv_guest_id);
        aboutUsButton = rootView.findViewById(R.id.btn_setting_about_us);
        agreementButton = rootView.findViewById(R.id.btn_setting_agreement);
        privacyButton = rootView.findViewById(R.id.btn_setting_privacy);
        cacheButton = rootView.findViewById(R.id.btn_setting_cache);
        logoutButton = rootView.findViewById(R.id.btn_setting_logout);
        rootView.findViewById(R.id.btn_setting_mobile);
        syncSwitch = rootView.findViewById(R.id.sw_setting);
        titleBar = rootView.findViewById(R.id.pft_setting);
        dictSlideGroup = rootView.findViewById(R.id.group_dict_slide);
        dictSlideSwitch = rootView.findViewById(R.id.switch_dict_slide);
        dictFontSizeButton = rootView.findViewById(R.id.btn_setting_dict_font_size);
    }

    private void bindClickListeners() {
        aboutUsButton.setOnClickListener(this);
        agreementButton.setOnClickListener(this);
        privacyButton.setOnClickListener(this);
        cacheButton.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        dictFontSizeButton.setOnClickListener(this);
        accountSafeButton.setOnClickListener(this);
    }

    private void notifyReady() {
        listener.onViewReady();
    }

    private void setupDictSlide() {
        // When the dictionary feature is on, its slide switch and font-size entry replace About
        // Us; when off, the reverse.
        if (dictSlideEnabled) {
            dictSlideGroup.setVisibility(View.VISIBLE);
            dictFontSizeButton.setVisibility(View.VISIBLE);
            aboutUsButton.setVisibility(View.GONE);
            dictSlideGroup.setVisibility(View.VISIBLE);
            // Kept in the dict preferences under key 4, defaulting to
            // DictConstant.DATA_DEFAULT_OPEN; saveDictSlideState writes the same key.
            boolean checked = BaseApplication.instance.getSharedPreferences("dict", Context.MODE_PRIVATE)
                    .getBoolean("4", DictConstant.DATA_DEFAULT_OPEN);
            // Duration 0 makes the initial setChecked jump without animation; the post below
            // restores 300 ms once queued UI work has run.
            dictSlideSwitch.setAnimationDuration(0);
            dictSlideSwitch.setChecked(checked);
            // Attached after setChecked so restoring the saved state does not write it back.
            dictSlideSwitch.setOnCheckedChangeListener(SettingFragment::saveDictSlideState);
            dictSlideSwitch.post(this::animateDictSlideSwitch);
        } else {
            dictSlideGroup.setVisibility(View.GONE);
            dictFontSizeButton.setVisibility(View.GONE);
            aboutUsButton.setVisibility(View.VISIBLE);
        }
    }

    private static void saveDictSlideState(CompoundButton compoundButton, boolean b) {
        // commit writes synchronously on the calling thread, the main thread for a switch change.
        BaseApplication.instance.getSharedPreferences("dict", Context.MODE_PRIVATE).edit().putBoolean("4", b).commit();
    }

    private void animateDictSlideSwitch() {
        dictSlideSwitch.setAnimationDuration(300);
    }

    private void setupContent() {
        // User type 2 gets no logout or account-and-safety entries; every other type gets both.
        if (BaseApplication.instance.getCurrentUser().type == 2) {
            logoutButton.setVisibility(View.GONE);
            accountSafeButton.setVisibility(View.GONE);
        }
        else {
            logoutButton.setVisibility(View.VISIBLE);
            accountSafeButton.setVisibility(View.VISIBLE);
        }
        titleBar.init(activity instanceof MicroLibActivity, activity.getTitleStyle());
        syncSwitch.setAnimationDuration(0);
        // init sync switch
        if (DbUtil.getSyncSetting() == 1) {
            syncSwitch.setChecked(true);
        } else {
            syncSwitch.setChecked(false);
        }
        syncSwitch.post(this::animateSyncSwitch);
        // Listener set after the initial setChecked so loading the state does not write it back.
        syncSwitch.setOnCheckedChangeListener(SettingFragment::setSyncEnabled);
        // init PTF
        titleBar.setPTFReturnCallback(this::onReturnFromPopup);
        // 设置游客ID
        Guest guest = BaseApplication.instance.guest;
        if (guest != null) {
            int guestId = guest.id;
            // The id is formatted into string sts_20008; with no guest the text is set to null.
            String guestIdStr = getString(R.string.sts_20008, String.valueOf(guestId));
            StringUtil.setText(guestIdText, guestIdStr);
        } else {
            StringUtil.setText(guestIdText, null);
        }
        // Placeholder until the host reports a value through setCacheSize.
        setCacheSize("0.00M");
    }

    private void animateSyncSwitch() {
        syncSwitch.setAnimationDuration(300);
    }

    private static void setSyncEnabled(CompoundButton compoundButton, boolean b) {
        DbUtil.setSyncSetting(b ? 1 : 2);
    }

    public void setCacheSize(String size) {
        StringUtil.setText(cacheSizeText, size);
    }

    @Override
    public void onClick(View view) {
        // Drops clicks that AgeUtil treats as coming too fast after the previous one.
        if (AgeUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_setting_cache:
                listener.onCacheClick();
                break;
            case R.id.btn_setting_agreement:
                listener.onAgreementClick();
                break;
            case R.id.btn_setting_privacy:
                listener.onPrivacyClick();
                break;
            case R.id.btn_setting_about_us:
                listener.onAboutUsClick();
                break;
            case R.id.btn_setting_logout:
                showLogoutDialog();
                break;
            case R.id.btn_setting_dict_font_size:
                // Font size is handled through a bus event rather than the listener.
                EventBus.getDefault().post(new DictFontSizeEvent());
                break;
            case R.id.btn_setting_account_and_safe:
                listener.onAccountAndSafeClick();
                break;
            default:
                break;
        }
    }

    private void onReturnFromPopup() {
        if (returnCallback != null) {
            returnCallback.onReturn();
        }
    }

    private void showLogoutDialog() {
        Resources res = getResources();
        ConfirmDialogFragment f = ConfirmDialogFragment.newInstance("ALERT_LOGOUT",
                res.getString(R.string.sts_12030), res.getString(R.string.sts_12031),
                res.getString(R.string.sts_14028), res.getString(R.string.sts_14027), true, true);
        // Shown with tag ALERT_LOGOUT, the same tag restoreLogoutDialog looks up.
        f.show(fragmentManager, "ALERT_LOGOUT");
        f.setCallback(logoutDialogCallback);
    }

    private void restoreLogoutDialog() {
        Fragment f = fragmentManager.findFragmentByTag("ALERT_LOGOUT");
        if (f != null) {
            ((ConfirmDialogFragment) f).setCallback(logoutDialogCallback);
        }
    }

    private void performLogout() {
        // Runs on dialog confirm. The button stays unclickable while the request is out, so a
        // second logout cannot start; with no network nothing is sent and only the error is shown.
        if (ApiClient.isNetworkAvailable()) {
            logoutButton.setClickable(false);
            BaseApplication.instance.executor.execute(this::requestLogout);
        } else {
            activity.showNetworkError();
        }
    }

    private void requestLogout() {
        try {
            // Passes no request tag, so onDestroy has nothing to cancel for this call.
            ApiClient.logout(null, new ApiCallback() {
                @Override
                public void onSuccess(String body, Map<String, String> headers) {
                    // This callback does not touch the UI; the fragment reacts when LogoutReceiver
                    // gets a logout broadcast.
                    ApiLogger.handleLogoutResponse(body, headers);
                }

                @Override
                public void onError(Throwable e) {
                	onLogoutFailed();
                }
            });
        } catch (Exception e) {
            ErrorLogger.log(e);
            // activity is null once onDetach has run, so no UI update is attempted after detach. The
            // failure UI is posted to the main thread.
            if (activity != null) {
                activity.runOnUiThread(this::onLogoutFailed);
            }
        }
    }

    /**
     * Uses activity without a null check, so it must run while the fragment is attached.
     */
    private void onLogoutFailed() {
        logoutButton.setClickable(true);
        activity.showToast(R.string.sts_12004);
    }

    private void handleLogoutSuccess() {
        logoutButton.setClickable(true);
        activity.showToast(R.string.sts_12003);
        // Lets the host react to the logout after the button and toast are updated.
        listener.onLogoutSuccess();
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so broadcasts are received for the whole fragment
     * lifetime, not just while the view exists.
     */
    private void registerLogoutReceiver() {
        logoutReceiver = new SettingFragment.LogoutReceiver();
        IntentFilter f = new IntentFilter();
        f.addAction("setting_logout_success");
        f.addAction("setting_logout_fail");
        LocalBroadcast.register(logoutReceiver, f);
    }

    class LogoutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    case "setting_logout_success":
                        ApiResult data =
                                (ApiResult) intent.getSerializableExtra("KEY_WORKER_DATA");
                        // Code 1 is success, 1215 is left alone and any other code counts as
                        // failure; the KEY_WORKER_DATA extra must be present, as data is read
                        // without a null check.
                        if (data.code == 1) {
                            handleLogoutSuccess();
                        } else if (data.code == 1215) {
                            // no feedback for this result code
                        } else {
                            onLogoutFailed();
                        }
                        break;
                    case "setting_logout_fail":
                        onLogoutFailed();
                        break;
                }
            }
        }
    }

    /**
     * Only onConfirm is overridden, so other dialog outcomes leave the screen unchanged.
     */
    private class LogoutDialogCallback extends DialogCallback {
        @Override
        public void onConfirm(String tag, View anchor) {
            performLogout();
        }
    }

    /**
     * Implemented by the host: the click methods are called from onClick, onViewReady after the
     * view is built, and onLogoutSuccess after result code 1.
     */
    public interface SettingCallback {
        void onViewReady();
        void onCacheClick();
        void onAgreementClick();
        void onPrivacyClick();
        void onAboutUsClick();
        void onLogoutSuccess();
        void onAccountAndSafeClick();
    }

    /**
     * Returning true swallows every touch on the root so it does not reach views beneath the
     * fragment.
     */
    private static boolean isTouchConsumed(View view, MotionEvent motionEvent) {
        return true;
    }
}
