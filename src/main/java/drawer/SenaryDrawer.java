package drawer;

import android.graphics.Paint;

import render.DrawContext;

/** One of the layer drawers of LayerDrawer. */
public class SenaryDrawer extends LayerShapeDrawer {
    public SenaryDrawer(Paint paint, DrawContext drawContext) {
        super(paint, drawContext);
    }
}
