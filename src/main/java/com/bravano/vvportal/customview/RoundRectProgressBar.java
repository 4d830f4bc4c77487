/*
 * A ProgressBar fixed to the platform's horizontal style; the one-argument constructor delegates
 * to the two-argument one with no attributes.
 */
package com.bravano.vvportal.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** A horizontal progress bar (page loading progress). */
public class RoundRectProgressBar extends ProgressBar {

    public RoundRectProgressBar(Context context) {
        this(context, null);
    }

    public RoundRectProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
