/*
 * Geometry helpers for snapping: point distance, trimming a Rect against a horizontal band,
 * converting arc length to degrees, and two mappings over ascending snap points. snapOffset moves
 * a raw offset between the snap zones of its interval. findSnapPoint maps a position back, clamps
 * positions that fall inside a snap zone onto the nearest point, and reports that through
 * snapCancelled[0]. With wrap, each interval passed adds 2 * snapZone of extra span.
 */
package com.walletconnect

import android.graphics.Rect
import java.util.NoSuchElementException
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * Math helper functions for view snapping.
 */
object SnapMath {

    // Snap view math
    fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        return (sqrt(((y1 - y2) * (y1 - y2) + (x1 - x2) * (x1 - x2)).toDouble())).toFloat()
    }

    // Snap rect math
    fun snapRectToEdges(rect: Rect, top: Float, bot: Float) {
        // Rect.contains tests x against [left, right), so a zero-width rect never matches and
        // stays unchanged. For a rect from 0 to 100 and a band from 10 to 20, the band's midpoint
        // 15 is above centre 50, so top becomes 20.
        val centerY = rect.centerY()
        val halfWay = (top + bot) / 2
        val topContained =
            rect.contains(rect.left, top.roundToInt()) || rect.contains(rect.left, bot.roundToInt())
        if (topContained) {
            if (halfWay < centerY) {
                rect.top = bot.roundToInt()
            } else {
                rect.bottom = top.roundToInt()
            }
        }
    }

    fun snapOffset(
        offset: Float,
        snapZone: Float,
        wrap: Boolean,
        sortedSnapPoints: FloatArray
    ): Float {
        if (sortedSnapPoints.isEmpty()) {
            throw NoSuchElementException("Array is empty.")
        }

        val lesser = sortedSnapPoints[0]
        // Offsets before the first point are shifted down by one snap zone; for example, -1 with
        // snapZone 2 gives -3.
        if (lesser > offset) return offset - snapZone

        val last = sortedSnapPoints.size - 1
        if (last > 0) {
            var i = 0
            while (true) {
                val a = sortedSnapPoints[i]
                val b = sortedSnapPoints[i + 1]
                var snapA = a + snapZone
                var snapB = b - snapZone
                var addition = 0f
                if (wrap) {
                    addition = i * snapZone * 2
                    snapA += addition
                    snapB += snapZone * 2 + addition
                }

                // Are we in [a, b]?
                if (a <= offset && offset <= b) {
                    if (offset <= a + 1e-05f) {
                        return a + addition
                    } else if (offset >= b - 1e-05f) {
                        return b + addition + if (wrap) snapZone * 2 else 0f
                    }
                    // Inside the interval, offset and [a, b] go to interpolate together with
                    // [snapA, snapB]; with points 0 and 10, snapZone 2 and no wrap, that range is
                    // [2, 8].
                    return (interpolate(offset, a, b, snapA, snapB))
                }

                if (++i >= last) break
            }
        }

        // We're at the end; when wrapping, add the snap zones of all intervals
        return if (wrap) last * snapZone * 2 + offset + snapZone else offset
    }

    fun findSnapPoint(
        offset: Float,
        sortedSnapPoints: FloatArray, snapZone: Float,
        wrap: Boolean,
        snapCancelled: BooleanArray?
    ): Float {
        // The flag is cleared first, so only the clamping branches leave it true.
        if (snapCancelled != null) snapCancelled[0] = false

        // There is no empty check here, so an empty array throws ArrayIndexOutOfBoundsException.
        val lesser = sortedSnapPoints[0]
        if (lesser > offset) return if (offset >= lesser - snapZone) {
            if (snapCancelled != null) snapCancelled[0] = true; lesser
        } else offset + snapZone

        var position = offset
        val last = sortedSnapPoints.size - 1
        if (last > 0) {
            var i = 0
            while (true) {
                val a = sortedSnapPoints[i]
                val b = sortedSnapPoints[i + 1]
                val snapA = a + snapZone
                var snapB = b - snapZone
                var upper = b
                if (wrap) {
                    snapB += snapZone * 2
                    upper = snapZone * 2 + b
                    // Remove the snap zones of the intervals already passed
                    position = offset - i * snapZone * 2
                }

                // Are we in [a, upper]?
                if (a <= position && position <= upper) {
                    // With points 0 and 10, snapZone 2 and no wrap, 1 clamps to 0, 9 clamps to 10,
                    // and 5 goes to interpolate with [2, 8] and [0, 10].
                    return if (snapA <= position && position <= snapB) interpolate(
                        position,
                        snapA,
                        snapB,
                        a,
                        b
                    ) else if (position <= snapA) {
                        if (snapCancelled != null) snapCancelled[0] = true; a
                    } else {
                        if (snapCancelled != null) snapCancelled[0] = true; b
                    }
                }

                if (++i >= last) break
            }
        }

        // Past the last interval, the position is pulled back by three snap zones and clamped to
        // the last point. With that setup, 12 gives 6, so 10 is returned with the flag set, while
        // 17 gives 11.
        val shifted = position - snapZone * 3
        return if (shifted <= sortedSnapPoints.last()) {
            if (snapCancelled != null) snapCancelled[0] = true
            sortedSnapPoints.last()
        } else shifted
    }

    // Pie math
    fun angleFromArcLength(radius: Float, arcLength: Float): Float {
        if (radius == 0f) return 0f
        // Radius 10 with arc length 15.708 gives about 90 degrees; a zero radius returns 0 instead
        // of dividing.
        return (arcLength * 360.0 / (radius * Math.PI * 2.0)).toFloat()
    }


}
