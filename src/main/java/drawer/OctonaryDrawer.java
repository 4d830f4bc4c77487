package drawer;

import android.graphics.Paint;

import render.DrawContext;

/** One of the layer drawers of LayerDrawer. */
public class OctonaryDrawer extends LayerShapeDrawer {
    public OctonaryDrawer(Paint paint, DrawContext drawContext) {
        super(paint, drawContext);
    }
}
