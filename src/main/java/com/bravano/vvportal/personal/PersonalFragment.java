package com.bravano.vvportal.personal;

import android.os.Bundle;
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

import com.bravano.vvportal.activity.HostActivity;
import com.bravano.vvportal.customview.ArcImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import base.BaseFragment;

/**
 * The personal tab: a header with the user's logo and name, a row of buttons that open the
 * personal screens, and settings.
 */
public class PersonalFragment extends BaseFragment {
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
    int yueColor;
    int dictColor;
    int tvUserLogoMaxWidth;
    int tvUserLogoMaxWidthVip;

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_personal, container, false);
        unbinder = ButterKnife.bind(this, root);
        srl.setEnableLoadMore(false);
        srl.setOnRefreshListener(layout -> {
            showUser();
            layout.finishRefresh();
        });
        // The micro-library buttons belong to MicroLibActivity's copy of this page.
        btnScan.setVisibility(View.GONE);
        btnReturn.setVisibility(View.GONE);
        groupVipBtn.setVisibility(View.GONE);
        addButton(R.id.btn_personal_purchase, R.string.personal_purchase);
        addButton(R.id.btn_personal_purchase_record, R.string.personal_purchase_record);
        addButton(R.id.btn_personal_activate, R.string.personal_activate);
        addButton(R.id.btn_personal_my_class, R.string.personal_my_class);
        showUser();
        return root;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    private void addButton(int id, int text) {
        TextView b = (TextView) getLayoutInflater().inflate(R.layout.holder_personal_btn, groupBtn, false);
        b.setId(id);
        b.setText(text);
        b.setOnClickListener(this::onButtonClick);
        groupBtn.addView(b);
    }

    /** Shows the user's name, and the VIP badge for a VIP user. */
    private void showUser() {
        groupUserLogoVip.setVisibility(View.GONE);
        tvUserLogo2.setMaxWidth(tvUserLogoMaxWidth);
        tvUserLogo2.setText(R.string.personal_guest);
        tvVipLabel.setTextColor(yueColor);
    }

    private void onButtonClick(View v) {
    }

    private HostActivity host() {
        return (HostActivity) getActivity();
    }

    void onUserHeadClick() {
        showUser();
    }

    void onVipCenterClick() {
    }

    /** The menu button shows or hides the row of personal buttons. */
    void onMenuClick() {
        groupBtn.setVisibility(groupBtn.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    void onMicroLibScanClick() {
    }

    void onMicroLibReturnClick() {
        requireActivity().finish();
    }

    void onSettingClick() {
    }
}
