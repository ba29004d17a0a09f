package com.walletconnect

import androidx.compose.ui.unit.LayoutDirection

class PaddingValuesImpl(
    /**
     * The padding to be applied along the start for left-to-right layouts, and
     * along the end for right-to-left layouts.
     */
    val start: Float,
    /**
     * The padding to be applied along the top.
     */
    val top: Float,
    /**
     * The padding to be applied along the end for left-to-right layouts, and
     * along the start for right-to-left layouts.
     */
    val end: Float,
    /**
     * The padding to be applied along the bottom.
     */
    val bottom: Float
) : PaddingValues {
    /**
     * Start and end map to left and right by direction. For example, start=4 and end=8 give left
     * 4dp in Ltr and 8dp in Rtl.
     */
    override fun calculateLeftPadding(layoutDirection: LayoutDirection): Dp =
        if (layoutDirection == LayoutDirection.Ltr) start.dp else end.dp
    override fun calculateRightPadding(layoutDirection: LayoutDirection): Dp =
        if (layoutDirection == LayoutDirection.Ltr) end.dp else start.dp

    /**
     * Compares all four sides as Dp. Top and bottom never depend on layout direction.
     */
    override fun equals(other: Any?): Boolean =
        other is PaddingValuesImpl &&
                start.dp == other.start.dp &&
                top.dp == other.top.dp &&
                end.dp == other.end.dp &&
                bottom.dp == other.bottom.dp

    /**
     * Mixes the four sides with factor 31, so different orderings of the same values usually hash
     * differently.
     */
    override fun hashCode(): Int {
        var result = start.hashCode() * 31
        result = HashUtils.combineHash(top, result, 31)
        result = HashUtils.combineHash(end, result, 31)
        return bottom.hashCode() + result
    }

    override fun toString() = "PaddingValues(" +
                "start=${start.dp}, " +
                "top=${top.dp}, " +
                "end=${end.dp}, " +
                "bottom=${bottom.dp})"
}
