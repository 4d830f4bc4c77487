package com.bravano.vvportal.customview.swbtn;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/** An on/off switch; a tap toggles it. Its look comes from a checked-state background. */
public class SwitchButton extends CompoundButton {
    private long animationDuration = 300;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** How long the thumb takes to move; 0 snaps it into place. */
    public void setAnimationDuration(long duration) {
        animationDuration = duration;
    }

    public long getAnimationDuration() {
        return animationDuration;
    }
}
