/*
 * Measure policy that sizes content to its intrinsic width.
 */
package com.walletconnect

private object ContentSizeMeasurePolicy : androidx.compose.foundation.layout.m {
    override fun LayoutDirectionHolder.c(
        measurable: IntrinsicsProvider,
        height: Int,
    ): Int {
        return measurable.intrinsicWidth(height)
    }

    override fun MeasureLayoutScope.m(
        measurable: MeasurableContent,
        constraints: Long,
    ): Long {
        // The height is unpacked from the packed constraints, and the resulting width goes to
        // AppUtils.fixedWidth to form the returned constraints.
        val fixedWidth = measurable.intrinsicWidth(PackedConstraints.height(constraints))
        return AppUtils.fixedWidth(fixedWidth)
    }
}
