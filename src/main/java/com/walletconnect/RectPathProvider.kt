/*
 * A shared singleton that supplies a square path of side size and ignores neighbors.
 */
package com.walletconnect

import android.graphics.Path

object RectPathProvider : PathBuilder, CornerShape2 {
    override fun createPath(size: Float, neighbors: Neighbors): Path = Path().apply {
        addRect(0f, 0f, size, size, Path.Direction.CW)
    }
}
