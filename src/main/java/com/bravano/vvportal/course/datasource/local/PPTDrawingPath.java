package com.bravano.vvportal.course.datasource.local;

import android.graphics.Path;

import java.util.List;

/** One stroke drawn on a PPT page: its points, stored as JSON, and the Path rebuilt from them. */
public class PPTDrawingPath {
    private List<Float> xPoints;

    private List<Float> yPoints;

    /** Rebuilt by PPTPageDrawing.parsePaths, never stored. */
    private transient Path path;

    public PPTDrawingPath(List<Float> xPoints, List<Float> yPoints) {
        this.xPoints = xPoints;
        this.yPoints = yPoints;
    }

    public List<Float> getXPoints() {
        return xPoints;
    }

    public List<Float> getYPoints() {
        return yPoints;
    }

    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        this.path = path;
    }
}
