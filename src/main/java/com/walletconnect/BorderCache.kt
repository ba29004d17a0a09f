/*
 * Holds four nullable drawing objects (an image, a drawing surface, a draw scope and a path) as
 * one mutable record whose equality, hash and text form cover all four. Every field starts null
 * and can be set independently, in any order.
 */
package com.walletconnect

internal class BorderCache {
    @JvmField
    var imageBitmap: PixelImage? = null
    @JvmField
    var canvas: PathSink? = null
    @JvmField
    var canvasDrawScope: CanvasScope? = null
    @JvmField
    var borderPath: ContentPath? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BorderCache) return false

        // Two caches are equal only when each of the four fields matches pairwise, and null
        // matches only null.
        if (imageBitmap != other.imageBitmap) return false
        if (canvas != other.canvas) return false
        if (canvasDrawScope != other.canvasDrawScope) return false
        if (borderPath != other.borderPath) return false

        return true
    }

    override fun hashCode(): Int {
        // Each null field contributes 0, so a cache with every field unset hashes to 0.
        var result = imageBitmap?.hashCode() ?: 0
        result = 31 * result + (canvas?.hashCode() ?: 0)
        result = 31 * result + (canvasDrawScope?.hashCode() ?: 0)
        result = 31 * result + (borderPath?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BorderCache(" +
                "imageBitmap=$imageBitmap, " +
                "canvas=$canvas, " +
                "canvasDrawScope=$canvasDrawScope, " +
                "borderPath=$borderPath" +
                ")"
    }
}
