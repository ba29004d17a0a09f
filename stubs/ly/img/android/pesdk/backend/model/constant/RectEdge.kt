// Stands in for part of img.ly's editor SDK, written from its callers.
package ly.img.android.pesdk.backend.model.constant

import android.graphics.RectF

/**
 * A corner or side of a rect: where it sits on a rect, and which edges lie opposite and beside it.
 */
enum class RectEdge(private val xPart: Int, private val yPart: Int) {
    TOP_LEFT(0, 0), TOP_RIGHT(2, 0), BOTTOM_RIGHT(2, 2), BOTTOM_LEFT(0, 2),
    TOP(1, 0), LEFT(0, 1), RIGHT(2, 1), BOTTOM(1, 2);

    /** x of this edge on [rect]: its left, centre or right. */
    fun getPosX(rect: RectF): Float = when (xPart) {
        0 -> rect.left
        1 -> rect.centerX()
        else -> rect.right
    }

    /** y of this edge on [rect]: its top, centre or bottom. */
    fun getPosY(rect: RectF): Float = when (yPart) {
        0 -> rect.top
        1 -> rect.centerY()
        else -> rect.bottom
    }

    /** This edge's point on [rect] as {x, y}. */
    fun getPos(rect: RectF): FloatArray = floatArrayOf(getPosX(rect), getPosY(rect))

    /** The edge across the rect's centre. */
    fun opposite(): RectEdge = of(2 - xPart, 2 - yPart)

    /** The edge mirrored left to right. */
    fun horizontalNeighborEdge(): RectEdge = of(2 - xPart, yPart)

    /** The edge mirrored top to bottom. */
    fun verticalNeighborEdge(): RectEdge = of(xPart, 2 - yPart)

    companion object {
        /** The four corners, which a user can grab. */
        @JvmField
        val EDGES: Array<RectEdge> = arrayOf(TOP_LEFT, TOP_RIGHT, BOTTOM_RIGHT, BOTTOM_LEFT)

        private fun of(x: Int, y: Int): RectEdge = values().first { it.xPart == x && it.yPart == y }
    }
}
