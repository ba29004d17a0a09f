// Stands in for img.ly's relative brush context (BrushDrawer, PathBrushRenderer, BrushToolPreviewView): relative stroke points mapped into a pixel rect.
package com.walletconnect

import android.graphics.Rect

/**
 * Maps points given relative to [rect] (0..1 on each side) to pixels: x * width + left, y * height
 * + top. Brush sizes are relative to the shorter side ([referenceSize]).
 */
class RelativeContext(rect: Rect) {
    val offsetX: Double = rect.left.toDouble()
    val offsetY: Double = rect.top.toDouble()
    val scaleX: Double = rect.width().toDouble()
    val scaleY: Double = rect.height().toDouble()

    /** The length relative sizes are measured against: the shorter side of the rect. */
    val referenceSize: Double = minOf(scaleX, scaleY)

    /** The factor from a relative size to pixels (reads as [referenceSize]). */
    val scale: Double
        get() = referenceSize

    /** Maps the x,y pairs in [points] from relative to pixel coordinates, in place. */
    fun toAbsolute(points: FloatArray): FloatArray {
        var i = 0
        while (i + 1 < points.size) {
            points[i] = (points[i] * scaleX + offsetX).toFloat()
            points[i + 1] = (points[i + 1] * scaleY + offsetY).toFloat()
            i += 2
        }
        return points
    }
}
