package drawer;

import android.graphics.Paint;

import render.DrawContext;

/** One of the layer drawers of LayerDrawer. */
public class QuinaryDrawer extends LayerShapeDrawer {
    public QuinaryDrawer(Paint paint, DrawContext drawContext) {
        super(paint, drawContext);
    }
}
