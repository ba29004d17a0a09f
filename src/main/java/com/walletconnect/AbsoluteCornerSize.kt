package com.walletconnect

/**
 * Defines a corner size as absolute value (e.g. "15.dp").
 */
class AbsoluteCornerSize(
    /**
     * The absolute corner size value.
     */
    val size: Float

) : CornerSize {
    /**
     * Ignores value, so the result depends only on size and density.
     */
    override fun toPx(density: Density, value: Long): Float = density.dpToPx(size)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AbsoluteCornerSize) return false

        if (!DpUnit.areEqual(size, other.size)) return false

        return true
    }

    override fun hashCode(): Int = size.hashCode()

    /**
     * For example, size 15f prints "CornerSize(size = 15.0.dp)".
     */
    override fun toString(): String = "CornerSize(size = $size.dp)"
}
