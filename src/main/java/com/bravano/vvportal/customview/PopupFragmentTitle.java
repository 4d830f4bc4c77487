package com.bravano.vvportal.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import cn.touchv.a4AECy2.R;

import callback.ReturnCallback;

/** The title bar of a pushed screen: a back button and the title. */
public class PopupFragmentTitle extends LinearLayout {
    private final TextView titleView;
    private ReturnCallback returnCallback;

    public PopupFragmentTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.c_ff9631));
        TextView back = new TextView(context);
        back.setId(R.id.btn_ptf_return);
        back.setText(R.string.ptf_return);
        back.setTextColor(ContextCompat.getColor(context, R.color.white));
        back.setPadding(32, 0, 32, 0);
        back.setOnClickListener(v -> {
            if (returnCallback != null) {
                returnCallback.onReturn();
            }
        });
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setId(R.id.tv_ptf_title);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.white));
        titleView.setTextSize(18);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** A light bar (a white one, as the VIP screens set) takes dark text, so its title stays readable. */
    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        int text = ContextCompat.getColor(getContext(), ColorUtils.calculateLuminance(color) > 0.5 ? R.color.c_333333 : R.color.white);
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(text);
        }
    }

    public void setPTFReturnCallback(ReturnCallback callback) {
        returnCallback = callback;
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** The settings and purchases screens' name for setMicroLibStyle. */
    public void init(boolean microLib, int colorType) {
        setMicroLibStyle(microLib, colorType);
    }

    /** Inside the micro library the bar takes that library's colour style (1 = dictionary blue). */
    public void setMicroLibStyle(boolean microLib, int colorType) {
        if (microLib) {
            setBackgroundColor(ContextCompat.getColor(getContext(), colorType == 1 ? R.color.dict_blue : R.color.c_ff9631));
        }
    }
}
