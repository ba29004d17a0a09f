/*
 * Builds a clockwise square path from (0,0) to (size,size) on every call, ignoring neighbors;
 * INSTANCE is one shared provider.
 */
package com.walletconnect

import android.graphics.Path

public class RectShapeProvider : CornerShape, CornerShape2 {

    override fun createPath(size: Float, neighbors: Neighbors): Path {
        val path = Path()
        path.addRect(0f, 0f, size, size, Path.Direction.CW)
        return path
    }

    public companion object {
        @JvmField
        val INSTANCE: RectShapeProvider = RectShapeProvider()
    }
}
