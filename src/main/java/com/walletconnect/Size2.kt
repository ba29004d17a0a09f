/*
 * Immutable width and height pair compared by value; ZERO uses DefaultDimension for both sides.
 */
package com.walletconnect

class Size2(
    val width: Dimension,
    val height: Dimension
) {
    companion object {
        @JvmField
        val ZERO = Size2(width = DimensionDefaults.DefaultDimension, height = DimensionDefaults.DefaultDimension)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Size2) return false

        if (width != other.width) return false
        if (height != other.height) return false

        return true
    }

    /**
     * Combines as 31 times the width hash plus the height hash, over the same fields equals
     * compares.
     */
    override fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + height.hashCode()
        return result
    }

    /**
     * Prints with the name Size, not the class name.
     */
    override fun toString(): String {
        return "Size(width=$width, height=$height)"
    }
}
