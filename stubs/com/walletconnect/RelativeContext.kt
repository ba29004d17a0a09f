// Stands in for the img.ly editor's relative context of a painting: how the brush strokes' relative points (0..1 of the image) and sizes map to pixels of the area they are drawn in.
package com.walletconnect

import android.graphics.Rect
import kotlin.math.max

class RelativeContext(val offsetX: Double, val offsetY: Double, val scaleX: Double, val scaleY: Double) {

    /** The area the painting is drawn in, in pixels. */
    constructor(rect: Rect) : this(
        rect.left.toDouble(),
        rect.top.toDouble(),
        rect.width().toDouble(),
        rect.height().toDouble()
    )

    /** The area's bounds in pixels. */
    val left: Double
        get() = offsetX
    val top: Double
        get() = offsetY
    val width: Double
        get() = scaleX
    val height: Double
        get() = scaleY

    /** The length a relative size of 1 has (the longer side of the area). */
    val referenceSize: Double
        get() = max(scaleX, scaleY)

    /** The factor relative brush sizes are multiplied with. */
    val scale: Double
        get() = referenceSize

    /** Turns the relative x,y pairs in [points] into pixels, in place. */
    fun toAbsolute(points: FloatArray): FloatArray {
        var i = 0
        while (i + 1 < points.size) {
            points[i] = (offsetX + points[i] * scaleX).toFloat()
            points[i + 1] = (offsetY + points[i + 1] * scaleY).toFloat()
            i += 2
        }
        return points
    }

    /** Turns a point in pixels into a relative one, in place. */
    fun toRelative(point: FloatArray) {
        point[0] = ((point[0] - offsetX) / scaleX).toFloat()
        point[1] = ((point[1] - offsetY) / scaleY).toFloat()
    }
}
