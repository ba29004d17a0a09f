/*
 * Builds a cell path of two halves, a rectangle or a circle each, depending on its neighbors.
 */
package com.walletconnect

import android.graphics.Path

class NeighborAwareCornerShape(val cornerRatio: Float = 0.95f) : CornerShape2 {
    /**
     * The inset r is size * (1 - ratio), with the ratio clamped to 0..1. For example, size 100 and
     * ratio 0.95 give r = 5.
     */
    override fun createPath(size: Float, neighbors: Neighbors): Path {
        val path = Path()

//        rect cornerShape
        fun Path.rectPath(a: Float) =
            addRect(a, 0f, size - a, size / 2f, Path.Direction.CW)

//        circle cornerShape
        fun Path.circlePath(a: Float) =
            addCircle(size / 2, size / 2, size / 2f - a, Path.Direction.CW)

//        determine inset from the cell edges
        val r = size * (1 - cornerRatio.coerceIn(0f, 1f))

        // A top neighbor gives a rectangle over the upper half. A bottom neighbor gives one over
        // the lower half. Each missing neighbor adds the same inset circle.
        with(neighbors) {
            if (top) path.rectPath(r)
            else path.circlePath(r)

            if (bottom)
                path.addRect(
                    r,
                    size / 2f,
                    size - r,
                    size,
                    Path.Direction.CW
                )
            else path.circlePath(r)
        }

        return path
    }
}
