package com.walletconnect

data class ProgressBarRangeInfo(
    /**
     * The current value.
     */
    val current: Float,
    val range: RangeBase,
    val steps: Int
) {
    companion object {
        /**
         * The default instance whose current is 0f and range is 0f to 0f.
         */
        val DEFAULT = ProgressBarRangeInfo(0f, FloatValueRange(0f, 0f), 0)
    }

    /**
     * NaN is rejected because NaN never equals itself, which would make equals fail for two
     * instances with identical fields.
     */
    init {
        require(!current.isNaN()) {
            "current must not be NaN"
        }
    }

    // current is compared with ==, so 0f and -0f count as equal
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProgressBarRangeInfo) return false
        if (current != other.current) return false
        if (range != other.range) return false
        return steps == other.steps
    }

    override fun hashCode(): Int {
        var result = (if (current == 0f) 0f else current).hashCode()
        result = 31 * result + range.hashCode()
        result = 31 * result + steps
        return result
    }
}
