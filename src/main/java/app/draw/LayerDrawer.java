/*
 * Holds ten layer drawers that share one anti-aliased fill Paint and one DrawContext. Each drawXxx
 * call is passed to its drawer together with offsets stored by setOffsets. The offsets stay 0
 * until setOffsets is called. Background takes a canvasScale flag and no LayerData. Tertiary,
 * septenary, nonary and denary receive only the Y and Z offsets. The class fixes no drawing order,
 * so the order in which the caller makes the calls decides which layer paints over which.
 */
package app.draw;

import android.graphics.Canvas;
import android.graphics.Paint;

import model.LayerData;
import render.DrawContext;
import drawer.BackgroundDrawer;
import drawer.DenaryDrawer;
import drawer.NonaryDrawer;
import drawer.OctonaryDrawer;
import drawer.QuaternaryDrawer;
import drawer.QuinaryDrawer;
import drawer.SenaryDrawer;
import drawer.SeptenaryDrawer;
import drawer.SecondaryDrawer;
import drawer.TertiaryDrawer;

public class LayerDrawer {
    private BackgroundDrawer backgroundDrawer;
    private SecondaryDrawer secondaryDrawer;
    private TertiaryDrawer tertiaryDrawer;
    private QuaternaryDrawer quaternaryDrawer;
    private QuinaryDrawer quinaryDrawer;
    private SenaryDrawer senaryDrawer;
    private SeptenaryDrawer septenaryDrawer;
    private OctonaryDrawer octonaryDrawer;
    private NonaryDrawer nonaryDrawer;
    private DenaryDrawer denaryDrawer;

    /**
     * Written only by setOffsets and read at each draw call, so a change applies from the next
     * call onward.
     */
    private int offsetX, offsetY, offsetZ;

    public LayerDrawer(DrawContext drawContext) {
        // One Paint object is passed to all ten drawers, so any setting that one drawer changes on
        // it is still in effect when the next drawer uses it.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        this.backgroundDrawer = new BackgroundDrawer(paint, drawContext);
        this.secondaryDrawer = new SecondaryDrawer(paint, drawContext);
        this.quinaryDrawer = new QuinaryDrawer(paint, drawContext);
        this.denaryDrawer = new DenaryDrawer(paint, drawContext);
        this.septenaryDrawer = new SeptenaryDrawer(paint, drawContext);
        this.quaternaryDrawer = new QuaternaryDrawer(paint, drawContext);
        this.nonaryDrawer = new NonaryDrawer(paint, drawContext);
        this.tertiaryDrawer = new TertiaryDrawer(paint, drawContext);
        this.octonaryDrawer = new OctonaryDrawer(paint, drawContext);
        this.senaryDrawer = new SenaryDrawer(paint, drawContext);
    }

    public void drawBackground(Canvas canvas, boolean canvasScale) {
        if (backgroundDrawer != null) {
            // The argument order differs from the other drawers: X, then canvasScale, then Y and
            // Z.
            backgroundDrawer.draw(canvas, offsetX, canvasScale, offsetY, offsetZ);
        }
    }

    public void drawSecondary(Canvas canvas, LayerData layerData) {
        if (secondaryDrawer != null) {
            secondaryDrawer.draw(canvas, layerData, offsetX, offsetY, offsetZ);
        }
    }

    public void drawTertiary(Canvas canvas, LayerData layerData) {
        if (tertiaryDrawer != null) {
            // This drawer gets no X offset; only Y and Z are passed.
            tertiaryDrawer.draw(canvas, layerData, offsetY, offsetZ);
        }
    }

    public void drawQuaternary(Canvas canvas, LayerData layerData) {
        if (quaternaryDrawer != null) {
            quaternaryDrawer.draw(canvas, layerData, offsetX, offsetY, offsetZ);
        }
    }

    public void drawQuinary(Canvas canvas, LayerData layerData) {
        if (quinaryDrawer != null) {
            quinaryDrawer.draw(canvas, layerData, offsetX, offsetY, offsetZ);
        }
    }

    public void drawSenary(Canvas canvas, LayerData layerData) {
        if (senaryDrawer != null) {
            senaryDrawer.draw(canvas, layerData, offsetX, offsetY, offsetZ);
        }
    }

    public void drawSeptenary(Canvas canvas, LayerData layerData) {
        if (septenaryDrawer != null) {
            septenaryDrawer.draw(canvas, layerData, offsetY, offsetZ);
        }
    }

    public void drawOctonary(Canvas canvas, LayerData layerData) {
        if (octonaryDrawer != null) {
            octonaryDrawer.draw(canvas, layerData, offsetX, offsetY, offsetZ);
        }
    }

    public void drawNonary(Canvas canvas, LayerData layerData) {
        if (nonaryDrawer != null) {
            nonaryDrawer.draw(canvas, layerData, offsetY, offsetZ);
        }
    }

    public void drawDenary(Canvas canvas, LayerData layerData) {
        if (denaryDrawer != null) {
            denaryDrawer.draw(canvas, layerData, offsetY, offsetZ);
        }
    }

    /**
     * Only stores the values and redraws nothing. Call it before the draw calls that should use
     * the new offsets.
     */
    public void setOffsets(int offsetX, int offsetY, int offsetZ) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.offsetZ = offsetZ;
    }
}
