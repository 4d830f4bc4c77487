package drawer;

import android.graphics.Canvas;
import android.graphics.Paint;

import render.DrawContext;

/**
 * Fills the background colour over the drawing area, or over the whole canvas when canvasScale
 * is set, moved by the X and Y offsets.
 */
public class BackgroundDrawer extends LayerShapeDrawer {
    public BackgroundDrawer(Paint paint, DrawContext drawContext) {
        super(paint, drawContext);
    }

    public void draw(Canvas canvas, int offsetX, boolean canvasScale, int offsetY, int offsetZ) {
        int width = canvasScale ? canvas.getWidth() : drawContext.width;
        int height = canvasScale ? canvas.getHeight() : drawContext.height;
        paint.setColor(drawContext.backgroundColor);
        canvas.drawRect(offsetX, offsetY, offsetX + width, offsetY + height, paint);
    }
}
