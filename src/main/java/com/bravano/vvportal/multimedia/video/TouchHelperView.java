/*
 * Lets touches pass through a layout to its children while reporting horizontal flings over it to
 * a callback as page turns.
 */
package com.bravano.vvportal.multimedia.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Wraps a screen's content and turns a horizontal fling over it into next / previous page; every
 * touch still reaches the content.
 */
public class TouchHelperView extends FrameLayout {
    private TouchCallback callback;
    private final GestureDetector detector;

    public TouchHelperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Nothing happens without a callback, without a start event, or when the fling is
                // at least as fast vertically as horizontally; velocityX -1200 with velocityY 300
                // counts, 300 with -1200 does not.
                if (callback == null || e1 == null || Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                // A leftward fling (negative x velocity) goes to the next page, a rightward one to
                // the previous page.
                if (velocityX < 0) {
                    callback.onNextPage();
                } else {
                    callback.onPreviousPage();
                }
                return true;
            }
        });
    }

    public void setCallback(TouchCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every intercepted event reaches the detector, and returning false leaves each one for
        // the children.
        detector.onTouchEvent(ev);
        return false;
    }

    public interface TouchCallback {
        void onNextPage();

        void onPreviousPage();
    }
}
