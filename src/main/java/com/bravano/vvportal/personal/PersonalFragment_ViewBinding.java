/*
 * Wires a PersonalFragment to its inflated layout. It stores fourteen views in the fragment's
 * fields, attaches click handlers that forward to six fragment methods, and reads two colors and
 * two pixel sizes from resources. All of this happens in the constructor, which needs the layout
 * to exist already. unbind reverses it by nulling the view fields, detaching each click listener
 * and dropping the target; a second unbind throws. The six clickable views are also kept in this
 * object's own fields, because unbind still needs them after the fragment's references are gone.
 */
package com.bravano.vvportal.personal;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.touchv.a4AECy2.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bravano.vvportal.customview.ArcImageView;

public class PersonalFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value here is what marks the binding as
     * already cleared.
     */
    private com.bravano.vvportal.personal.PersonalFragment target;

    /**
     * Held so unbind can detach the click listeners. The last two views have no field on the
     * fragment, so these are their only references.
     */
    private View menuView;
    private View scanView;
    private View returnView;
    private View settingView;
    private View vipCenterView;
    private View userLogoView;

    public PersonalFragment_ViewBinding(final com.bravano.vvportal.personal.PersonalFragment target, View source) {
        this.target = target;

        View view;
        // Each findRequired call throws with the quoted description if the id is absent from
        // source. The AsType variants also throw if the view has another class.
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl_personal, "field 'srl'", SmartRefreshLayout.class);
        target.groupBtn = Utils.findRequiredViewAsType(source, R.id.group_personal_btn, "field 'groupBtn'", LinearLayout.class);
        // Kept as a plain View, so no type check applies to this one.
        target.groupHeaderHeader = Utils.findRequiredView(source, R.id.group_personal_header_header, "field 'groupHeaderHeader'");
        target.ivHeaderBg2 = Utils.findRequiredViewAsType(source, R.id.aiv_personal_header_bg, "field 'ivHeaderBg2'", ArcImageView.class);
        target.ivUserLogo2 = Utils.findRequiredViewAsType(source, R.id.iv_personal_user_logo, "field 'ivUserLogo2'", ImageView.class);
        target.tvUserLogo2 = Utils.findRequiredViewAsType(source, R.id.tv_personal_user_logo, "field 'tvUserLogo2'", TextView.class);
        target.tvUserLogoVip = Utils.findRequiredViewAsType(source, R.id.tv_personal_user_logo_vip, "field 'tvUserLogoVip'", TextView.class);
        target.groupUserLogoVip = Utils.findRequiredViewAsType(source, R.id.group_personal_user_logo_vip, "field 'groupUserLogoVip'", Group.class);
        target.groupVipBtn = Utils.findRequiredViewAsType(source, R.id.group_personal_vip_btn, "field 'groupVipBtn'", Group.class);
        target.tvVipLabel = Utils.findRequiredViewAsType(source, R.id.tv_personal_vip_label, "field 'tvVipLabel'", TextView.class);
        // This view is stored both on the fragment and in menuView; the scan, return and setting
        // buttons below follow the same pattern.
        view = Utils.findRequiredView(source, R.id.btn_personal_menu_2, "field 'btnMenu2' and method 'onMenuClick'");
        target.btnMenu2 = view;
        menuView = view;
        // The debouncing listener ignores further clicks, on this or any other debounced view,
        // until a task posted to the main thread re-enables them. This keeps rapid repeat taps
        // from running handlers back to back.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_personal_scan_2, "field 'btnScan' and method 'onMicroLibScanClick'");
        target.btnScan = view;
        scanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMicroLibScanClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_personal_return_2, "field 'btnReturn' and method 'onMicroLibReturnClick'");
        target.btnReturn = view;
        returnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMicroLibReturnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_personal_setting_2, "field 'btnSetting' and method 'onSettingClick'");
        target.btnSetting = view;
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSettingClick();
            }
        });
        // The VIP center and user logo views are only click targets: the fragment gets no field
        // for them, only the listener.
        view = Utils.findRequiredView(source, R.id.btn_personal_vip_center, "method 'onVipCenterClick'");
        vipCenterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVipCenterClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_personal_user_logo, "method 'onUserHeadClick'");
        userLogoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUserHeadClick();
            }
        });

        // Colors and sizes are resolved once here from the view's context, so the fragment later
        // reads them as plain ints. unbind leaves them set.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.yueColor = ContextCompat.getColor(context, R.color.c_ff9631);
        target.dictColor = ContextCompat.getColor(context, R.color.dict_blue);

        // getDimensionPixelSize converts each dimension to whole pixels for the current display.
        target.tvUserLogoMaxWidth = res.getDimensionPixelSize(R.dimen.tv_user_logo_max_width);
        target.tvUserLogoMaxWidthVip = res.getDimensionPixelSize(R.dimen.tv_user_logo_max_width_vip);
    }

    @Override
    public void unbind() {
        com.bravano.vvportal.personal.PersonalFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.srl = null;
        target.groupBtn = null;
        target.groupHeaderHeader = null;
        target.ivHeaderBg2 = null;
        target.ivUserLogo2 = null;
        target.tvUserLogo2 = null;
        target.tvUserLogoVip = null;
        target.groupUserLogoVip = null;
        target.groupVipBtn = null;
        target.tvVipLabel = null;
        target.btnMenu2 = null;
        target.btnScan = null;
        target.btnReturn = null;
        target.btnSetting = null;

        // Removing the listeners releases the anonymous handlers, each of which holds the fragment
        // through target.
        menuView.setOnClickListener(null);
        menuView = null;
        scanView.setOnClickListener(null);
        scanView = null;
        returnView.setOnClickListener(null);
        returnView = null;
        settingView.setOnClickListener(null);
        settingView = null;
        vipCenterView.setOnClickListener(null);
        vipCenterView = null;
        userLogoView.setOnClickListener(null);
        userLogoView = null;
    }
}
