package com.walletconnect;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Keeps an image transform within the zoom and movement bounds of a view, with optional
 * overzoom, overscroll and snapping of the rotation to 90 degree steps.
 */
public final class ViewTransformer {

    public static final ImageTransform2 tmpTransform = new ImageTransform2();
    public static final Rect tmpRect = new Rect();
    public static final RectF tmpRectF = new RectF();
    public static final Point tmpPoint = new Point();
    public static final PointF tmpPointF = new PointF();

    public final ViewState host;
    public final BoundsCalculator boundsCalculator;
    public final PivotCalculator pivotCalculator;
    public boolean needsReset = true;

    public ViewTransformer(ViewState host) {
        this.host = host;
        this.boundsCalculator = new BoundsCalculator(host);
        this.pivotCalculator = new PivotCalculator(host);
    }

    /**
     * Restricts the zoom, position and optionally the rotation of the given transform.
     * Returns whether the transform was changed.
     */
    public final boolean applyTransform(ImageTransform2 transform, ImageTransform2 pivotSource, float pivotX,
                                   float pivotY, boolean allowOverscroll, boolean animating, boolean allowRotate) {
        boolean changed = false;
        if (host.boundsDisableCount > 0) {
            // Bounds restriction is currently disabled.
            return false;
        }
        // If unspecified, use the gravity point.
        if (Float.isNaN(pivotX) || Float.isNaN(pivotY)) {
            Point point = tmpPoint;
            GravityHelper.applyGravityToPoint(host, point);
            pivotX = point.x;
            pivotY = point.y;
        }
        if (allowRotate && host.rotationEnabled) {
            float angle = transform.rotation;
            // Round to the nearest 90 degree angle.
            float newAngle = Math.round(angle / 90f) * 90f;
            if (!ImageTransform2.approximatelyEquals(newAngle, angle)) {
                transform.matrix.postRotate(-transform.rotation + newAngle, pivotX, pivotY);
                transform.updateFromMatrix(false, true);
                changed = true;
            }
        }

        // Compute the current scale boundaries.
        BoundsCalculator bounds = boundsCalculator;
        bounds.update(transform);
        float minimumScale = bounds.minZoom;
        float maximumScale = bounds.maxZoom;
        float dampingRange = animating ? host.overzoomFactor : 1f;

        // Clamp the current scale value to the boundaries widened by the overzoom factor.
        float currentScale = transform.zoom;
        float scaleLowerBound = minimumScale / dampingRange;
        float scaleUpperBound = maximumScale * dampingRange;
        Matrix transformMatrix = MatrixPool.tmpMatrix;
        float dampedScale = Math.max(scaleLowerBound, Math.min(currentScale, scaleUpperBound));
        if (pivotSource != null) {
            float nextScaleValue = pivotSource.zoom;
            if (dampingRange != 1f) {
                // Fraction of the overzoom range that is already used.
                float overzoom;
                if (dampedScale < minimumScale && dampedScale < nextScaleValue) {
                    overzoom = (minimumScale - dampedScale) / (minimumScale - scaleLowerBound);
                } else if (dampedScale > maximumScale && dampedScale > nextScaleValue) {
                    overzoom = (dampedScale - maximumScale) / (scaleUpperBound - maximumScale);
                } else {
                    overzoom = 0f;
                }
                if (overzoom != 0f) {
                    dampedScale = ComposeUtils.scaleDelta(nextScaleValue, dampedScale, (float) Math.sqrt(overzoom), dampedScale);
                }
            }
        }
        // Only modify the scale if it is not currently approximately equal to the clamped scale.
        if (!ImageTransform2.approximatelyEquals(dampedScale, transform.zoom)) {
            transform.zoomBy(dampedScale, pivotX, pivotY);
            changed = true;
        }
        // Compute the overscroll X and Y.
        float overX = allowOverscroll ? host.overscrollX : 0f;
        float overY = allowOverscroll ? host.overscrollY : 0f;
        // Compute the current movement boundaries.
        PivotCalculator pivotCalc = pivotCalculator;
        pivotCalc.update(transform);
        PivotCalculator pivotCalculator = this.pivotCalculator;
        float translateX = transform.x;
        float translateY = transform.y;
        PointF tmpPointF = ViewTransformer.tmpPointF;

        pivotCalculator.restrict(translateX, translateY, overX, overY, tmpPointF);
        float adjustedPivotX = tmpPointF.x;
        float adjustedPivotY = tmpPointF.y;

        if (dampedScale < minimumScale) {
            // While zoomed out below the minimum, pull the position towards the one without overscroll.
            float slide = (float) Math.sqrt((dampedScale * dampingRange / minimumScale - 1f) / (dampingRange - 1f));
            pivotCalculator.restrict(adjustedPivotX, adjustedPivotY, 0f, 0f, tmpPointF);
            float centeredPivotX = tmpPointF.x;
            float centeredPivotY = tmpPointF.y;
            adjustedPivotX = ComposeUtils.scaleDelta(adjustedPivotX, centeredPivotX, slide, centeredPivotX);
            adjustedPivotY = ComposeUtils.scaleDelta(adjustedPivotY, centeredPivotY, slide, centeredPivotY);
        }

        if (pivotSource != null) {
            // Compute the movement area, rotated if needed, and dampen the position outside of it.
            RectF rect = tmpRectF;
            float degrees = pivotCalculator.rotation;
            RectF limitRect = pivotCalculator.bounds;
            if (degrees == 0f) {
                rect.set(limitRect);
            } else {
                Matrix tempMatrix = PivotCalculator.tmpMatrix;
                tempMatrix.setRotate(degrees, pivotCalculator.pivotX, pivotCalculator.pivotY);
                tempMatrix.mapRect(rect, limitRect);
            }
            adjustedPivotX = dampedLimit(adjustedPivotX, pivotSource.x, rect.left, rect.right, overX);
            adjustedPivotY = dampedLimit(adjustedPivotY, pivotSource.y, rect.top, rect.bottom, overY);
        }
        if (!ImageTransform2.approximatelyEquals(adjustedPivotX, transform.x) || !ImageTransform2.approximatelyEquals(adjustedPivotY, transform.y)) {
            transform.translateBy(adjustedPivotX, adjustedPivotY);
            changed = true;
        }
        return changed;
    }

    /**
     * Resets the transform to the initial zoom and gravity position while a reset is pending,
     * otherwise restricts it to the bounds. Returns whether a reset was done.
     */
    public final boolean updateTransform(ImageTransform2 matrix) {
        if (needsReset) {
            BoundsCalculator bounds = boundsCalculator;
            bounds.update(matrix);
            matrix.set(0f, 0f, bounds.fitZoom);
            Matrix transformMatrix = GravityHelper.MATRIX_TEMP;
            matrix.copyMatrixTo(transformMatrix);
            ViewState state = host;
            Rect rect = tmpRect;
            GravityHelper.applyGravityWithMatrix(transformMatrix, state, rect);
            matrix.translateBy(rect.left, rect.top);
            // The reset stays pending until both sizes are known.
            boolean resetPending =
                    !(state.imageWidth != 0 && state.imageHeight != 0)
                            || !(state.viewportWidth != 0 && state.viewportHeight != 0);
            needsReset = resetPending;
            return !resetPending;
        }
        applyTransform(matrix, matrix, Float.NaN, Float.NaN, false, false, true);
        return false;
    }

    /**
     * Dampens a move from {@code clamped} to {@code next} the further the midpoint of both lies
     * outside of the given bounds, relative to {@code maxOutOfBounds}.
     */
    public static float dampedLimit(
            float next, float clamped, float lowerBound, float upperBound, float maxOutOfBounds) {
        if (maxOutOfBounds == 0f) {
            // No dampening asked for.
            return next;
        }

        float probableScale = (next + clamped) * 0.5f;
        float percentOutOfBounds;
        if (probableScale < lowerBound && next < clamped) {
            percentOutOfBounds = (lowerBound - probableScale) / maxOutOfBounds;
        } else if (probableScale > upperBound && next > clamped) {
            percentOutOfBounds = (probableScale - upperBound) / maxOutOfBounds;
        } else {
            percentOutOfBounds = 0f;
        }
        if (percentOutOfBounds == 0.0f) {
            return next;
        }
        return next - ((next - clamped) * (float) Math.sqrt(Math.min(1f, percentOutOfBounds)));
    }
}
