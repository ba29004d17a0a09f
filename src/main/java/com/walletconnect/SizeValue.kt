/*
 * Holds a float width and height compared by value, with a and b as alias names; only height can
 * change after construction.
 */
package com.walletconnect

import ly.img.android.pesdk.backend.model.ImageSize

class SizeValue(val width: Float, var height: Float) {

    /**
     * Converts ImageSize's integer dimensions to floats.
     */
    constructor(size: ImageSize) : this(size.width.toFloat(), size.height.toFloat())

    /** a reads as width. */
    val a: Float
        get() = width

    /** b reads as height. */
    var b: Float
        get() = height
        set(value) {
            height = value
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SizeValue

        if (width != other.width) return false
        return height == other.height
    }

    override fun hashCode(): Int {
        // Combines both fields with the 31 multiplier, so sizes with the same width and height get
        // the same hash.
        var result = width.hashCode()
        result = 31 * result + height.hashCode()
        return result
    }

    override fun toString(): String {
        return "SizeValue{ width=$width, height=$height }"
    }
}
