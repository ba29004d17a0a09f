/*
 * Holds a 2D image transform as an Android Matrix, plus translation, zoom and rotation values
 * cached from it. translateBy and zoomBy change the matrix and then call updateFromMatrix so the
 * cache matches it. set writes both the matrix and the cache directly. equals compares only the
 * cached values, within EPSILON.
 */
package com.walletconnect;

import android.graphics.Matrix;

public final class ImageTransform2 {
    private static final float EPSILON = 0.001f;
    public final Matrix matrix = new Matrix();
    /**
     * Scratch array that each updateFromMatrix call refills with the nine matrix values.
     */
    public final float[] matrixValues = new float[9];
    public float rotation;
    public float translateX;
    public float translateY;
    /**
     * Starts at 1 to match the identity matrix.
     */
    public float zoom = 1.0f;

    // 1 if f is clearly greater, -1 if clearly smaller, 0 if within EPSILON
    public static int compareWithTolerance(float f, float f2) {
        return f > f2 + EPSILON ? 1 : f < f2 - EPSILON ? -1 : 0;
    }

    /**
     * The bounds are inclusive: 1.0 against 1.0005 gives true, against 1.002 gives false.
     */
    public static boolean approximatelyEquals(float f, float f2) {
        return f >= f2 - EPSILON && f <= f2 + EPSILON;
    }

    /**
     * Translation is always refreshed. z recomputes zoom as the length of the column (values[1],
     * values[4]), and z2 recomputes rotation as atan2(values[3], values[4]). For example, a pure
     * scale of 2 gives zoom 2 and rotation 0.
     */
    public final void updateFromMatrix(boolean z, boolean z2) {
        this.matrix.getValues(this.matrixValues);
        float[] fArr = this.matrixValues;
        this.translateX = fArr[2];
        this.translateY = fArr[5];
        if (z) {
            this.zoom = (float) Math.hypot(this.matrixValues[1], this.matrixValues[4]);
        }
        if (z2) {
            this.rotation = (float) Math.toDegrees(Math.atan2(this.matrixValues[3], this.matrixValues[4]));
        }
    }

    public final void copyFrom(ImageTransform2 imageTransform2) {
        this.translateX = imageTransform2.translateX;
        this.translateY = imageTransform2.translateY;
        this.zoom = imageTransform2.zoom;
        this.rotation = imageTransform2.rotation;
        this.matrix.set(imageTransform2.matrix);
    }

    public final void copyMatrixTo(Matrix matrix) {
        matrix.set(this.matrix);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ImageTransform2 other = (ImageTransform2) obj;
        return approximatelyEquals(other.translateX, this.translateX) && approximatelyEquals(other.translateY, this.translateY) && approximatelyEquals(other.zoom, this.zoom) && approximatelyEquals(other.rotation, this.rotation);
    }

    @Override
    public final int hashCode() {
        // Constant, since equals compares within EPSILON and chains of near values link every
        // value, so any hash built from the fields could differ for two equal transforms.
        return 0;
    }

    /**
     * Rebuilds the matrix as a scale about the origin followed by a translation, so set(10, 20, 2)
     * maps (1, 1) to (12, 22); rotation is cleared.
     */
    public final void set(float f, float f2, float f3) {
        this.translateX = f;
        this.translateY = f2;
        this.zoom = f3;
        this.rotation = 0.0f;
        this.matrix.reset();
        if (f3 != 1.0f) {
            this.matrix.postScale(f3, f3);
        }
        this.matrix.postTranslate(f, f2);
    }

    @Override
    public final String toString() {
        return "{x=" + this.translateX + ",y=" + this.translateY + ",zoom=" + this.zoom + ",rotation=" + this.rotation + "}";
    }

    /**
     * Moves to the absolute position (f, f2) by posting the difference from the current
     * translation: with x at 5 and f at 8, it posts 3.
     */
    public final void translateBy(float f, float f2) {
        this.matrix.postTranslate(f - this.translateX, f2 - this.translateY);
        updateFromMatrix(false, false);
    }

    /**
     * Sets the absolute zoom f around the pivot (f2, f3) by scaling by f / zoom: with zoom 2 and f
     * 3, it scales by 1.5.
     */
    public final void zoomBy(float f, float f2, float f3) {
        Matrix matrix = this.matrix;
        float f4 = this.zoom;
        matrix.postScale(f / f4, f / f4, f2, f3);
        updateFromMatrix(true, false);
    }
}
