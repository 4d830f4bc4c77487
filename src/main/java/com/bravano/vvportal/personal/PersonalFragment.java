/*
 * Builds the personal tab: a header showing the current user, a row of buttons that can be
 * toggled, and a settings entry, each opening a page pushed onto the host activity's fragment
 * stack. showUser runs again on pull-to-refresh, on login or logout broadcasts, on header clicks
 * and after logout, so the header follows BaseApplication's current user. The settings page calls
 * back through SettingCallback, and the fragment keeps that page to show it the cache size, which
 * it measures and clears by walking the cache directory. The host must be a HostActivity, since
 * every push and pop goes through it.
 */
package com.bravano.vvportal.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.touchv.a4AECy2.R;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.activity.HostActivity;
import com.bravano.vvportal.customview.ArcImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.data.Announcement;
import app.loader.LoginHelper;

import base.BaseFragment;

import util.AppConfig;
import util.LocalBroadcast;

import java.io.File;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The personal tab: a header with the user's logo and name, a row of buttons that open the
 * personal screens, and settings.
 */
public class PersonalFragment extends BaseFragment implements SettingFragment.SettingCallback {
    SmartRefreshLayout srl;
    LinearLayout groupBtn;
    View groupHeaderHeader;
    ArcImageView ivHeaderBg2;
    ImageView ivUserLogo2;
    TextView tvUserLogo2;
    TextView tvUserLogoVip;
    Group groupUserLogoVip;
    Group groupVipBtn;
    TextView tvVipLabel;
    View btnMenu2;
    View btnScan;
    View btnReturn;
    View btnSetting;
    /**
     * These colors are for the VIP label; showUser picks one by whether the dictionary is enabled.
     */
    int yueColor;
    int dictColor;
    /**
     * The name's maximum width without and with the VIP badge beside it.
     */
    int tvUserLogoMaxWidth;
    int tvUserLogoMaxWidthVip;

    private Unbinder unbinder;
    /**
     * Set each time settings are opened and kept so showCacheSize can update that page; null until
     * the first time.
     */
    private SettingFragment settingFragment;
    /** A login or logout made elsewhere (LoginHelper's notices) shows on the header. */
    private final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showUser();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, not just its view, and paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_personal, container, false);
        unbinder = ButterKnife.bind(this, root);
        // Refresh only rereads the local user, so it finishes at once; load-more is turned off.
        srl.setEnableLoadMore(false);
        srl.setOnRefreshListener(layout -> {
            showUser();
            layout.finishRefresh();
        });
        // The micro-library buttons belong to MicroLibActivity's copy of this page.
        btnScan.setVisibility(View.GONE);
        btnReturn.setVisibility(View.GONE);
        groupVipBtn.setVisibility(View.GONE);
        // Each button gets a fixed id so onButtonClick can tell them apart; the order of these
        // calls is the order in the row.
        addButton(R.id.btn_personal_purchase, R.string.personal_purchase);
        addButton(R.id.btn_personal_purchase_record, R.string.personal_purchase_record);
        addButton(R.id.btn_personal_activate, R.string.personal_activate);
        addButton(R.id.btn_personal_my_class, R.string.personal_my_class);
        showUser();
        // Listens for both the login notice and logout_success. The receiver is registered here
        // and removed in onDestroyView because showUser touches views.
        IntentFilter filter = new IntentFilter("global_login_notify");
        filter.addAction("logout_success");
        LocalBroadcast.register(loginReceiver, filter);
        return root;
    }

    @Override
    public void onDestroyView() {
        LocalBroadcast.unregister(loginReceiver);
        unbinder.unbind();
        super.onDestroyView();
    }

    private void addButton(int id, int text) {
        // Inflated against groupBtn so it gets that parent's layout params, but only attached by
        // addView.
        TextView b = (TextView) getLayoutInflater().inflate(R.layout.holder_personal_btn, groupBtn, false);
        b.setId(id);
        b.setText(text);
        b.setOnClickListener(this::onButtonClick);
        groupBtn.addView(b);
    }

    /** Shows the user's nickname (the visitor is a guest), and the VIP badge while the VIP lasts. */
    private void showUser() {
        Announcement user = BaseApplication.instance.getCurrentUser();
        // VIP needs a positive kind and an end time still ahead; endTime is multiplied by 1000 so
        // it is compared, as seconds, with the clock's milliseconds.
        boolean vip = user.kind > 0 && user.endTime * 1000 > System.currentTimeMillis();
        groupUserLogoVip.setVisibility(vip ? View.VISIBLE : View.GONE);
        tvUserLogo2.setMaxWidth(vip ? tvUserLogoMaxWidthVip : tvUserLogoMaxWidth);
        // A user with an empty summary also gets the guest text.
        if (user.isTypeTwo() || TextUtils.isEmpty(user.summary)) {
            tvUserLogo2.setText(R.string.personal_guest);
        } else {
            tvUserLogo2.setText(user.summary);
        }
        tvVipLabel.setTextColor(AppConfig.isDictEnabled() ? dictColor : yueColor);
    }

    /**
     * The row of personal buttons: my purchases, the member's VIP purchase records, activating a
     * code and my class, each pushed over this page; their back buttons pop them.
     */
    private void onButtonClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_personal_purchase) {
            PurchaseFragment purchase = PurchaseFragment.newInstance(true);
            purchase.setReturnCallback(host()::popTopFragment);
            host().pushFragment(purchase);
        } else if (id == R.id.btn_personal_purchase_record) {
            BaseApplication app = BaseApplication.instance;
            // The purchase record page is opened with the company id from the app config and the
            // current user's level.
            host().pushFragment(PurchaseRecordFragment.newInstance(0, 20, app.appConfig.companyId,
                    app.getCurrentUser().level, false));
        } else if (id == R.id.btn_personal_activate) {
            ActivateFragment activate = ActivateFragment.newInstance(false);
            activate.setBackCallback(host()::popTopFragment);
            host().pushFragment(activate);
        } else if (id == R.id.btn_personal_my_class) {
            host().pushFragment(MyClassFragment.newInstance());
        }
    }

    private HostActivity host() {
        // Null once the fragment is detached; under an activity that is not a HostActivity the
        // cast fails.
        return (HostActivity) getActivity();
    }

    void onUserHeadClick() {
        showUser();
    }

    void onVipCenterClick() {
    }

    /** The menu button shows or hides the row of personal buttons. */
    void onMenuClick() {
        // Switches between VISIBLE and GONE; a row that is INVISIBLE becomes VISIBLE.
        groupBtn.setVisibility(groupBtn.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    void onMicroLibScanClick() {
    }

    void onMicroLibReturnClick() {
        // Finishes the whole host activity, not just this page.
        requireActivity().finish();
    }

    void onSettingClick() {
        // A new settings page each time, with this fragment as its listener and popTopFragment as
        // its way back.
        settingFragment = SettingFragment.newInstance();
        settingFragment.setListener(this);
        settingFragment.setReturnCallback(host()::popTopFragment);
        host().pushFragment(settingFragment);
    }

    /** The agreement page's back button. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseAgreement(AgreementFragment.PostEvent event) {
        // MAIN thread mode keeps the pop on the main thread whatever thread posts the event.
        host().popTopFragment();
    }

    @Override
    public void onViewReady() {
        // The settings page reports that its view is ready, so the cache size can be set on it
        // now.
        showCacheSize();
    }

    @Override
    public void onCacheClick() {
        // Empties the disk cache directory but keeps the directory itself, then clears the
        // in-memory cache, then shows the new size.
        deleteContents(requireContext().getCacheDir());
        BaseApplication.instance.memoryCache.evictAll();
        showCacheSize();
    }

    @Override
    public void onAgreementClick() {
        // The agreement and privacy links open the same page, told apart by the number passed in.
        host().pushFragment(AgreementFragment.newInstance(1));
    }

    @Override
    public void onPrivacyClick() {
        host().pushFragment(AgreementFragment.newInstance(2));
    }

    /** The about-us and account pages are not part of this build. */
    @Override
    public void onAboutUsClick() {
        host().showNoContent();
    }

    @Override
    public void onAccountAndSafeClick() {
        host().showNoContent();
    }

    /** The user is signed out and the other screens are told: back to this page, now showing the visitor. */
    @Override
    public void onLogoutSuccess() {
        // Signing out first means the logout notice and showUser both see the visitor;
        // popTopFragment then removes the top page, the settings page that reported the logout.
        BaseApplication.instance.signOut();
        LoginHelper.postLogoutEvent();
        host().popTopFragment();
        showUser();
    }

    private void showCacheSize() {
        if (settingFragment != null) {
            // Shown only while a settings page exists. 3,145,728 bytes divided by 1,048,576 give
            // 3.00, shown as "3.00M".
            double mb = sizeOf(requireContext().getCacheDir()) / (1024.0 * 1024.0);
            settingFragment.setCacheSize(String.format(Locale.US, "%.2fM", mb));
        }
    }

    private static long sizeOf(File f) {
        File[] children = f.listFiles();
        // listFiles gives null for a plain file, which then counts its own length; a directory
        // sums its children recursively, and an empty one counts 0.
        if (children == null) return f.length();
        long size = 0;
        for (File c : children) size += sizeOf(c);
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File c : children) {
            // Children are emptied before they are deleted, since File.delete cannot remove a
            // directory that still has entries.
            deleteContents(c);
            c.delete();
        }
    }
}
