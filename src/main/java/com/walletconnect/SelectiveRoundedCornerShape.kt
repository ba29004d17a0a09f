/*
 * Builds a square path with the given side length in which only the chosen corners are rounded.
 */
package com.walletconnect

import android.graphics.Path
import android.graphics.RectF
import androidx.core.math.MathUtils

class SelectiveRoundedCornerShape(
    val topLeft: Boolean,
    val bottomLeft: Boolean,
    val topRight: Boolean,
    val bottomRight: Boolean
) : CornerShape2 {
    val radiusFraction: Float = 0.2f
    override fun createPath(size: Float, neighbors: Neighbors): Path {
        val path = Path()
        // The fraction is clamped to 0..0.5 so the two rounded corners on one side never overlap.
        // With size 100 the radius is 20.
        val radiusSize = MathUtils.clamp(radiusFraction, 0.0f, 0.5f) * size
        // The radii array holds x,y pairs in the order top-left, top-right, bottom-right,
        // bottom-left, so each flag fills both values for its own corner.
        path.addRoundRect(
            RectF(
                0.0f,
                0.0f,
                size,
                size
            ),
            floatArrayOf(
                if (topLeft) radiusSize else 0.0f,
                if (topLeft) radiusSize else 0.0f,
                if (topRight) radiusSize else 0.0f,
                if (topRight) radiusSize else 0.0f,
                if (bottomRight) radiusSize else 0.0f,
                if (bottomRight) radiusSize else 0.0f,
                if (bottomLeft) radiusSize else 0.0f,
                if (bottomLeft) radiusSize else 0.0f,
            ),
            Path.Direction.CW
        )
        return path
    }
}
