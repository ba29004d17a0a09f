/*
 * Places a box inside a container of containerWidth by containerHeight from GravityParams, using
 * Android's Gravity.apply, and writes the result into the caller's Rect or Point. The scratch
 * RectF and Rects are static and shared by all calls.
 */
package com.walletconnect;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;

public abstract class GravityHelper {
    public static final RectF RECT_F_TEMP = new RectF();
    public static final Rect RECT_TEMP = new Rect();
    public static final Rect PARENT_RECT = new Rect();
    public static final Matrix MATRIX_TEMP = new Matrix();

    /**
     * Places the box with applyGravity into PARENT_RECT, then places a zero-size box inside it
     * with the same gravity and returns that spot's top-left. With CENTER gravity, for example,
     * the result is the box's center.
     */
    public static void applyGravityToPoint(GravityParams staticStickerViewStateImpl, Point point2) {
        Rect rect = PARENT_RECT;
        applyGravity(staticStickerViewStateImpl, rect);
        Rect rect2 = RECT_TEMP;
        // RECT_TEMP is reused here as the output, which is possible because applyGravity has
        // already finished reading it as the container.
        Gravity.apply(staticStickerViewStateImpl.gravity, 0, 0, rect, rect2);
        point2.set(rect2.left, rect2.top);
    }

    public static void applyGravityWithMatrix(Matrix matrix, GravityParams staticStickerViewStateImpl, Rect rect) {
        RectF rectF = RECT_F_TEMP;
        // The content bounds are mapped through the matrix, and the rounded size of the mapped
        // bounding box is what gets placed. For example, 100x50 content under a 90 degree rotation
        // is placed as 50x100.
        rectF.set(0.0f, 0.0f, staticStickerViewStateImpl.contentWidth, staticStickerViewStateImpl.contentHeight);
        matrix.mapRect(rectF);
        int iRound = Math.round(rectF.width());
        int iRound2 = Math.round(rectF.height());
        int i = staticStickerViewStateImpl.containerWidth;
        int i2 = staticStickerViewStateImpl.containerHeight;
        Rect rect2 = RECT_TEMP;
        rect2.set(0, 0, i, i2);
        Gravity.apply(staticStickerViewStateImpl.gravity, iRound, iRound2, rect2, rect);
    }

    public static void applyGravity(GravityParams staticStickerViewStateImpl, Rect rect) {
        int i = staticStickerViewStateImpl.containerWidth;
        int i2 = staticStickerViewStateImpl.containerHeight;
        Rect rect2 = RECT_TEMP;
        rect2.set(0, 0, i, i2);
        // The box is customWidth by customHeight when useCustomSize is set, and otherwise the
        // container size, which makes the result the whole container.
        Gravity.apply(staticStickerViewStateImpl.gravity, staticStickerViewStateImpl.useCustomSize ? staticStickerViewStateImpl.customWidth : staticStickerViewStateImpl.containerWidth, staticStickerViewStateImpl.useCustomSize ? staticStickerViewStateImpl.customHeight : staticStickerViewStateImpl.containerHeight, rect2, rect);
    }
}
