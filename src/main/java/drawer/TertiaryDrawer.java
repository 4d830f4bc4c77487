package drawer;

import android.graphics.Paint;

import render.DrawContext;

/** One of the layer drawers of LayerDrawer. */
public class TertiaryDrawer extends LayerShapeDrawer {
    public TertiaryDrawer(Paint paint, DrawContext drawContext) {
        super(paint, drawContext);
    }
}
