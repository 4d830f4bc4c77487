/*
 * Builds the bar from a layout and sends taps on its five controls to one TitleClickListener. The
 * listener can be set after construction because each tap reads the field when it happens.
 */
package com.bravano.vvportal.customview.commontitlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.touchv.a4AECy2.R;

import titlebar.TitleClickListener;

/**
 * A page's title bar: back, home, the title (tapping it plays the title), search and menu. Search
 * stays disabled until the page enables it.
 */
public class SuperTitleBar extends LinearLayout {
    private TitleClickListener listener;

    public SuperTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this (true) puts the layout's views inside the bar, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_super_title_bar, this, true);
        findViewById(R.id.btn_title_bar_back).setOnClickListener(v -> {
            // Taps before a listener is set are ignored.
            if (listener != null) listener.onBackClick();
        });
        findViewById(R.id.btn_title_bar_home).setOnClickListener(v -> {
            if (listener != null) listener.onHomeClick();
        });
        findViewById(R.id.tv_title_bar_title).setOnClickListener(v -> {
            if (listener != null) listener.onPlayTitle();
        });
        findViewById(R.id.btn_title_bar_search).setOnClickListener(v -> {
            if (listener != null) listener.onSearchClick();
        });
        findViewById(R.id.btn_title_bar_menu).setOnClickListener(v -> {
            if (listener != null) listener.onMenuClick();
        });
        // A disabled view does not take taps, so onSearchClick cannot fire until
        // setBtnSearchClickable(true).
        setBtnSearchClickable(false);
    }

    public void setTitleClickListener(TitleClickListener listener) {
        this.listener = listener;
    }

    public void setBtnSearchClickable(boolean clickable) {
        findViewById(R.id.btn_title_bar_search).setEnabled(clickable);
    }
}
