package drawer;

import android.graphics.Paint;

import render.DrawContext;

/** One of the layer drawers of LayerDrawer. */
public class NonaryDrawer extends LayerShapeDrawer {
    public NonaryDrawer(Paint paint, DrawContext drawContext) {
        super(paint, drawContext);
    }
}
