/*
 * Builds a square frame outline with rounded corners for a cell of the given size. It takes an
 * outer rounded square and subtracts an inner one inset by a stroke width that grows with width.
 * Each of the four flags decides whether its corner is rounded or square on both outlines. equals,
 * hashCode and toString cover the same six values, so equal shapes hash alike.
 */
package com.walletconnect

import android.graphics.Path
import android.graphics.RectF
import kotlin.math.max

class RoundCorners(
    val width: Float = 1F,
    val topLeft: Boolean = true,
    val bottomLeft: Boolean = true,
    val topRight: Boolean = true,
    val bottomRight: Boolean = true,
) : CornerShape {

    /**
     * Corner radius as a fraction of the side length, used for both outlines.
     */
    val r = 0.4F

    override fun createPath(size: Float, neighbors: Neighbors): Path {
        // The stroke is a seventh of the size, scaled by width and clamped at zero: size 70 with
        // width 1 gives 10.
        val w = size / 7F * max(0f, width)

        val tr = r * size
        // The inner radius uses the side less four strokes: size 70 and w 10 give 12, against an
        // outer radius of 28.
        val r3 = (size - 4 * w) * r

        val path = Path()
        // Radii come in x,y pairs, clockwise from top-left. A false flag gives 0 for both values
        // of the pair, so that corner stays square.
        path.addRoundRect(
            RectF(0f, 0f, size, size),
            floatArrayOf(
                if (topLeft) tr else 0f,
                if (topLeft) tr else 0f,
                if (topRight) tr else 0f,
                if (topRight) tr else 0f,
                if (bottomRight) tr else 0f,
                if (bottomRight) tr else 0f,
                if (bottomLeft) tr else 0f,
                if (bottomLeft) tr else 0f
            ),
            Path.Direction.CW
        )

        val holePath = Path()
        // The hole is inset by w on every side (10 to 60 for size 70) and is wound in the opposite
        // direction to the outer path.
        holePath.addRoundRect(
            RectF(w, w,size - w, size - w),
            floatArrayOf(
                if (topLeft) r3 else 0f,
                if (topLeft) r3 else 0f,
                if (topRight) r3 else 0f,
                if (topRight) r3 else 0f,
                if (bottomRight) r3 else 0f,
                if (bottomRight) r3 else 0f,
                if (bottomLeft) r3 else 0f,
                if (bottomLeft) r3 else 0f
            ),
            Path.Direction.CCW
        )
        // Copies the outer path and subtracts the hole, leaving only the frame. With w 0 both
        // paths are identical, so the result is empty.
        return Path(path).apply {
            op(holePath, Path.Op.DIFFERENCE)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val that = other as? RoundCorners ?: return false
        return r == that.r &&
                width == that.width &&
                topLeft == that.topLeft &&
                bottomLeft == that.bottomLeft &&
                topRight == that.topRight &&
                bottomRight == that.bottomRight
    }

    override fun hashCode(): Int =
        (((((r.hashCode() * 31 + width.hashCode()) * 31 + (if (topLeft) 1 else 0)) * 31 +
                (if (bottomLeft) 1 else 0)) * 31 + (if (topRight) 1 else 0)) * 31 + (if (bottomRight) 1 else 0))

    override fun toString(): String =
        "RoundCorners(corner=$r, width=$width, topLeft=$topLeft, bottomLeft=$bottomLeft, topRight=$topRight, bottomRight=$bottomRight)"
}
