/*
 * Builds an outline for a packed size. shapeType 0 gives a rectangle over the whole size, and any
 * other value gives a regular hexagon centered in the bounds, with vertices at its top and bottom.
 */
package com.walletconnect

import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.sqrt

/**
 * Shape chosen by [shapeType]: 0 is a rectangle, any other value a hexagon.
 */
class PresetShape(
    val shapeType: Int
) : s28 {
    override fun createOutline(
        size: Long,
        layoutDirection: LayoutDirection,
        density: g62
    ): CacheKey {
        return when (shapeType) {
            0 -> RectHolder(RectFactory.toRect(xb6.c, size))
            else -> {
                val path = androidx.compose.ui.graphics.b.g()
                // The radius is half the smaller side, so the hexagon fits both dimensions; for
                // example, 200x100 gives radius 50.
                val radius = minOf(PackedSizes.width(size) / 2f, PackedSizes.height(size) / 2f)
                // A hexagon with vertices at its top and bottom is radius·√3/2 wide on each side
                // of the center; radius 50 gives about 43.3, so its flat sides sit at centerX ∓
                // 43.3.
                val relativeCenter = sqrt(3.0) * radius / 2
                val centerX = PackedSizes.width(size) / 2f
                val centerY = PackedSizes.height(size) / 2f
                // Starts at the bottom vertex, since y grows downward, then goes through
                // lower-left, upper-left, top, upper-right and lower-right before closing.
                path.platformPath.moveTo(centerX, centerY + radius)
                val left = (centerX - relativeCenter).toFloat()
                path.lineTo(left, centerY + radius / 2)
                path.lineTo(left, centerY - radius / 2)
                path.lineTo(centerX, centerY - radius)
                val right = (centerX + relativeCenter).toFloat()
                path.lineTo(right, centerY - radius / 2)
                path.lineTo(right, centerY + radius / 2)
                path.platformPath.close()
                PathKey(path)
            }
        }
    }

    override fun toString(): String =
            when (shapeType) {
                0 -> "RectangleShape"
                else -> super.toString()
            }
}
