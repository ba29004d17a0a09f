/*
 * An Android Matrix taken from and returned to a shared pool, with helpers that read rotation and
 * mirroring from how it maps two axis segments. It can also map a rectangle about its center and
 * build its inverse in another pooled matrix. Callers obtain an instance, use it, then recycle it.
 * A second recycle while inPool is set only traces the stack and returns. It also carries a
 * successor link for a RenderAnswer chain.
 */
package com.walletconnect;

import android.graphics.Matrix;
import android.graphics.RectF;

public final class PooledTransformMatrix extends Matrix implements RenderAnswer, Poolable {
    public static final ObjectRecycler<PooledTransformMatrix> matrixPool = new ObjectRecycler<>(1000, PooledTransformMatrix::new);
    /**
     * Two axis segments of length 1000: x runs from (0,0) to (1000,0) and y from (0,0) to
     * (0,1000).
     */
    public static final float[] unitPoints = {0.0f, 0.0f, 1.0E3f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0E3f};
    public static final NullRenderAnswer nullListener = new NullRenderAnswer();
    public volatile boolean inPool = false;
    /**
     * Set by obtainAcquired; recycling such an instance traces the stack but still returns it to
     * the pool.
     */
    public boolean acquired = false;
    public Matrix scratchMatrix = null;
    public final float[] matrixValues = new float[9];
    public final float[] mappedPoints = new float[8];
    public final float[] pointBuffer = new float[2];
    public RenderAnswer owner = null;
    public static PooledTransformMatrix obtain() {
        return matrixPool.obtain();
    }
    public static PooledTransformMatrix obtainAcquired() {
        PooledTransformMatrix pooledTransformMatrix = obtain();
        pooledTransformMatrix.acquired = true;
        return pooledTransformMatrix;
    }
    @Override
    public final void recycle() {
        if (this.acquired) {
            StackTraceUtil.trace(1);
        }
        if (this.inPool) {
            StackTraceUtil.trace(1);
            return;
        }
        this.inPool = true;
        matrixPool.recycle(this);
    }
    @Override
    public final void setSuccessor(RenderAnswer renderAnswer) {
        this.owner = renderAnswer;
    }
    public final synchronized float getRotation() {
        float[] fArr = unitPoints;
        float[] fArr2 = this.mappedPoints;
        System.arraycopy(fArr, 0, fArr2, 0, 8);
        mapPoints(fArr2);
        // Angle of the mapped x axis. atan2 gives -180 to 180, and the y-axis angle is shifted by
        // -90, so an unmirrored matrix gives about the same value for both.
        float degrees2 = (float) Math.toDegrees(Math.atan2(fArr2[3] - fArr2[1], fArr2[2] - fArr2[0]));
        float degrees = (float) Math.toDegrees(Math.atan2(fArr2[7] - fArr2[5], fArr2[6] - fArr2[4])) - 90.0f;
        if (degrees2 < 0.0f) {
            degrees2 += 360.0f;
        }
        if (degrees < 0.0f) {
            degrees += 360.0f;
        }
        // A gap over 45 degrees means the matrix is mirrored, so the x angle is reflected: 30
        // becomes 330, and 0 gives 360 % 360 = 0.
        if (Math.abs(degrees - degrees2) > 45.0f) {
            return (360.0f - degrees2) % 360.0f;
        }
        return degrees2;
    }
    @Override
    public final RenderAnswer getSuccessor() {
        return this.owner;
    }
    @Override
    public final void onReleased() {
    }
    // A mirrored matrix turns the mapped y axis away from the x axis + 90 degrees.
    public final boolean isFlipped() {
        float[] fArr = unitPoints;
        float[] fArr2 = this.mappedPoints;
        System.arraycopy(fArr, 0, fArr2, 0, 8);
        mapPoints(fArr2);
        float degrees2 = (float) Math.toDegrees(Math.atan2(fArr2[3] - fArr2[1], fArr2[2] - fArr2[0]));
        float degrees = (float) Math.toDegrees(Math.atan2(fArr2[7] - fArr2[5], fArr2[6] - fArr2[4])) - 90.0f;
        if (degrees2 < 0.0f) {
            degrees2 += 360.0f;
        }
        if (degrees < 0.0f) {
            degrees += 360.0f;
        }
        return Math.abs(degrees - degrees2) > 45.0f;
    }
    @Override
    public final void finalize() throws Throwable {
        super.finalize();
        matrixPool.getClass();
    }
    public final void mapRectAroundCenter(RectF rectF) {
        float[] fArr = new float[]{rectF.centerX(), rectF.centerY()};
        // Width and height are scaled by mapRadius, the matrix's mean scale, and the result stays
        // axis-aligned around the mapped center. A 100x50 rect under a uniform 2x scale becomes
        // 200x100.
        float mapRadius = mapRadius(rectF.width()) / 2.0f;
        float mapRadius2 = mapRadius(rectF.height()) / 2.0f;
        mapPoints(fArr);
        rectF.set(fArr[0] - mapRadius, fArr[1] - mapRadius2, fArr[0] + mapRadius, fArr[1] + mapRadius2);
    }
    public final float adjustAngle(float f) {
        float num;
        synchronized (this) {
            if (isFlipped()) {
                // For a mirrored matrix the angle is reflected before the rotation is subtracted:
                // f 10 and rotation 330 give 360 - 10 - 330 = 20.
                num = (360.0f - f) - getRotation();
            } else {
                num = getRotation() + f;
            }
        }
        return num;
    }
    public final PooledTransformMatrix copyInverse() {
        PooledTransformMatrix obtain = obtain();
        // Guards against the pool handing back this very instance, in which case invert would
        // write over its own source.
        if (obtain == this) {
            throw new RuntimeException("Transformation recycle error here: " + StackTraceUtil.trace(1) + "\n" + StackTraceUtil.trace(1));
        }
        invert(obtain);
        return obtain;
    }
    /** The inverse in a pooled matrix, as copyInverse gives it; the caller recycles it. */
    public final PooledTransformMatrix createInverted() {
        return copyInverse();
    }
    public final void setFromPolyScale(float f, float[] srcPoints, float[] dstPoints) {
        Matrix matrix = this.scratchMatrix;
        if (matrix == null) {
            matrix = new Matrix();
            this.scratchMatrix = matrix;
        }
        matrix.reset();
        // A single point pair gives a pure translation from srcPoints[0..1] to dstPoints[0..1],
        // and the scale is then applied about the destination point.
        matrix.setPolyToPoly(srcPoints, 0, dstPoints, 0, 1);
        matrix.postScale(f, f, dstPoints[0], dstPoints[1]);
        matrix.postRotate(0.0f, dstPoints[0], dstPoints[1]);
        set(matrix);
    }
    @Override
    public final void reset() {
        // Clearing inPool here lets a reused instance be recycled again.
        this.inPool = false;
        super.reset();
    }
}
