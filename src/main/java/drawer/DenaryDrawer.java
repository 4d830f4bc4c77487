package drawer;

import android.graphics.Paint;

import render.DrawContext;

/** One of the layer drawers of LayerDrawer. */
public class DenaryDrawer extends LayerShapeDrawer {
    public DenaryDrawer(Paint paint, DrawContext drawContext) {
        super(paint, drawContext);
    }
}
