package drawer;

import android.graphics.Paint;

import render.DrawContext;

/** One of the layer drawers of LayerDrawer. */
public class QuaternaryDrawer extends LayerShapeDrawer {
    public QuaternaryDrawer(Paint paint, DrawContext drawContext) {
        super(paint, drawContext);
    }
}
