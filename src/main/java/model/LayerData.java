package model;

import android.graphics.RectF;

/**
 * One layer to draw: its bounds in the drawing area and its fill colour.
 */
public class LayerData {
    public final RectF bounds;
    public final int color;

    public LayerData(RectF bounds, int color) {
        this.bounds = bounds;
        this.color = color;
    }
}
