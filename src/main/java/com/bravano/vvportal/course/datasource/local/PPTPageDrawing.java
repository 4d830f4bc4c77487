/*
 * Holds the pen strokes drawn at one page position of a lesson in a book. The strokes move between
 * a JSON string, their stored form, and a list of stroke objects whose Android Path shapes are
 * rebuilt for drawing. serializePaths writes the JSON from the list, and parsePaths rebuilds the
 * list from the JSON.
 */
package com.bravano.vvportal.course.datasource.local;

import android.graphics.Path;
import android.text.TextUtils;

import app.util.CollectionUtils;
import json.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class PPTPageDrawing {

    private int bookId;

    private int lessonId;

    private int position;

    private String drawingItemJson;

    /**
     * Kept only in memory, because the PPTPageDrawing table has no column for it. Strokes are
     * stored only through serializePaths.
     */
    private List<PPTDrawingPath> drawingPaths;

    public PPTPageDrawing(int bookId, int lessonId, int position, String drawingItemJson) {
        this.bookId = bookId;
        this.lessonId = lessonId;
        this.position = position;
        this.drawingItemJson = drawingItemJson;
    }

    public void serializePaths() {
        // A null or empty list leaves drawingItemJson at its previous value rather than clearing
        // it.
        if (CollectionUtils.isNotEmpty(drawingPaths)) {
            drawingItemJson = JsonUtil.toJson(drawingPaths);
        }
    }

    public void parsePaths() {
        List<PPTDrawingPath> paths;
        // Null or empty JSON yields an empty list, so drawingPaths is non-null after a normal
        // return.
        if (!TextUtils.isEmpty(drawingItemJson)) {
            paths = JsonUtil.fromJson(drawingItemJson, JsonUtil.getType(PPTDrawingPath.class));
            for (int i = 0; i < paths.size(); i++) {
                PPTDrawingPath pptPaint = paths.get(i);
                List<Float> xPoints = pptPaint.getXPoints();
                List<Float> yPoints = pptPaint.getYPoints();
                Path path = new Path();
                int size = xPoints.size();
                // Strokes whose x and y lists differ in length get no Path set.
                if (size == yPoints.size()) {
                    for (int j = 0; j < size; j++) {
                        float sX = xPoints.get(j);
                        float sY = yPoints.get(j);

                        if (j == 0) {
                            path.moveTo(sX, sY);
                        } else {
                            float pX = xPoints.get(j - 1);
                            float pY = yPoints.get(j - 1);

                            // Each earlier point is the control point and the midpoint to the
                            // current point is the end, which smooths the stroke. For example,
                            // (0,0), (10,0), (10,10) gives moveTo(0,0), quadTo(0,0,5,0),
                            // quadTo(10,0,10,5), so the curve ends halfway to the last point.
                            path.quadTo(pX, pY, (sX + pX) / 2, (sY + pY) / 2);
                        }
                    }
                    pptPaint.setPath(path);
                }
            }
        } else {
            paths = new ArrayList<>();
        }
        setDrawingPaths(paths);
    }


    public int getBookId() {
        return bookId;
    }

    public String getDrawingItemJson() {
        return drawingItemJson;
    }

    public int getLessonId() {
        return lessonId;
    }

    public List<PPTDrawingPath> getDrawingPaths() {
        return drawingPaths;
    }

    public int getPosition() {
        return position;
    }

    public void setDrawingPaths(List<PPTDrawingPath> drawingPaths) {
        this.drawingPaths = drawingPaths;
    }
}
