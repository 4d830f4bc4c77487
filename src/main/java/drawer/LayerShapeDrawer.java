package drawer;

import android.graphics.Canvas;
import android.graphics.Paint;

import model.LayerData;
import render.DrawContext;

/**
 * Draws a layer as its bounds filled with its colour, moved by the X and Y offsets. The Z offset
 * is the layer's depth; a flat drawing has no use for it.
 */
public class LayerShapeDrawer {
    protected final Paint paint;
    protected final DrawContext drawContext;

    public LayerShapeDrawer(Paint paint, DrawContext drawContext) {
        this.paint = paint;
        this.drawContext = drawContext;
    }

    public void draw(Canvas canvas, LayerData layerData, int offsetX, int offsetY, int offsetZ) {
        if (layerData == null) return;
        paint.setColor(layerData.color);
        canvas.drawRect(layerData.bounds.left + offsetX, layerData.bounds.top + offsetY,
                layerData.bounds.right + offsetX, layerData.bounds.bottom + offsetY, paint);
    }

    /** For the layers that only move vertically. */
    public void draw(Canvas canvas, LayerData layerData, int offsetY, int offsetZ) {
        draw(canvas, layerData, 0, offsetY, offsetZ);
    }
}
