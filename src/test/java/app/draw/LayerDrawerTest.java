/*
 * Checks LayerDrawer against a canvas that records each drawRect call as a colour and four rounded
 * coordinates. This confirms where the background and the two layers land once offsets are set.
 */
package app.draw;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import model.LayerData;
import render.DrawContext;

@RunWith(RobolectricTestRunner.class)
public class LayerDrawerTest {
    /** Records each filled rectangle and its colour. */
    static class RecordingCanvas extends Canvas {
        final List<String> rects = new ArrayList<>();

        @Override
        public void drawRect(float left, float top, float right, float bottom, Paint paint) {
            // The mask drops the alpha channel so a colour prints as six hex digits, for example
            // white as FFFFFF.
            rects.add(String.format("%06X %.0f,%.0f,%.0f,%.0f", paint.getColor() & 0xFFFFFF, left, top, right, bottom));
        }
    }

    @Test
    public void drawsTheBackgroundAndEachLayerAtTheOffsets() {
        LayerDrawer drawer = new LayerDrawer(new DrawContext(100, 50, Color.WHITE));
        RecordingCanvas canvas = new RecordingCanvas();
        // The X offset of 5 and the Y offset of 7 shift the drawn rectangles.
        drawer.setOffsets(5, 7, 1);
        drawer.drawBackground(canvas, false);
        drawer.drawSecondary(canvas, new LayerData(new RectF(0, 0, 10, 10), Color.RED));
        drawer.drawTertiary(canvas, new LayerData(new RectF(20, 0, 30, 10), Color.BLUE));

        // The 100 by 50 background moves by the offsets: 0 + 5 to 100 + 5 across, and 0 + 7 to 50
        // + 7 down.
        assertEquals("FFFFFF 5,7,105,57", canvas.rects.get(0));
        // The red layer's 0,0,10,10 moves by 5 across and 7 down.
        assertEquals("FF0000 5,7,15,17", canvas.rects.get(1));
        // The tertiary layer takes no X offset.
        assertEquals("0000FF 20,7,30,17", canvas.rects.get(2));
    }
}
