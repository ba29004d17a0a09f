package com.walletconnect

/**
 * A percentage of the given [Size].
 *
 * @param percent the desired size of the corner to calculate, as a direct percentage of the size.
 * This is required to be between `[0, 100]`
 */
class PercentCornerSize(val percent: Float) : CornerSize {
    init {
        // Checked at construction, and both 0 and 100 are allowed. NaN passes, because comparisons
        // with NaN are false.
        if (percent < 0 || percent > 100) {
            throw IllegalArgumentException("The percent should be in the range of [0, 100]")
        }
    }

    /**
     * Uses the smaller side only, so 25% of a 200x100 size gives 25px. Density plays no part.
     */
    override fun toPx(density: Density, size: Size): Float = percent / 100.0f * size.minDimension()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PercentCornerSize) return false

        // compareTo treats two NaNs as equal and 0.0 and -0.0 as different, which matches
        // Float.hashCode.
        if (percent.compareTo(other.percent) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        return percent.hashCode()
    }

    override fun toString(): String = "CornerSize(size = $percent%)"
}
