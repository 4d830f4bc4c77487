package com.bravano.vvportal.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The personal page's header background: a plain ImageView. */
public class ArcImageView extends ImageView {
    public ArcImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
