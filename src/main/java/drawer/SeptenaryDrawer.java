package drawer;

import android.graphics.Paint;

import render.DrawContext;

/** One of the layer drawers of LayerDrawer. */
public class SeptenaryDrawer extends LayerShapeDrawer {
    public SeptenaryDrawer(Paint paint, DrawContext drawContext) {
        super(paint, drawContext);
    }
}
