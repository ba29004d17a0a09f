/*
 * Mutable path description made of an optional start point, a closed flag and a list of curves.
 */
package com.walletconnect;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public final class ShapeData {
    public final ArrayList curves;
    public boolean closed;
    public PointF startPoint;

    public ShapeData(PointF startPoint, boolean closed, List curves) {
        this.startPoint = startPoint;
        this.closed = closed;
        // Copies the given list into a new ArrayList, so later changes to the caller's list don't
        // affect this shape.
        this.curves = new ArrayList(curves);
    }

    /**
     * startPoint stays null and closed stays false until they are set; moveTo creates the point
     * when it is first needed.
     */
    public ShapeData() {
        this.curves = new ArrayList();
    }

    /**
     * Reuses the existing PointF when there is one, so any other holder of that PointF sees the
     * new coordinates.
     */
    public final void moveTo(float f, float f2) {
        if (this.startPoint == null) {
            this.startPoint = new PointF();
        }
        this.startPoint.set(f, f2);
    }

    @Override
    public final String toString() {
        return TextBuilders.appendClosing(new StringBuilder("ShapeData{numCurves=").append(this.curves.size()).append("closed="), this.closed, '}');
    }
}
