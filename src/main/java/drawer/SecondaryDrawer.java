package drawer;

import android.graphics.Paint;

import render.DrawContext;

/** One of the layer drawers of LayerDrawer. */
public class SecondaryDrawer extends LayerShapeDrawer {
    public SecondaryDrawer(Paint paint, DrawContext drawContext) {
        super(paint, drawContext);
    }
}
