/*
 * Each of the four final methods sends the size unchanged to one intrinsic query on the
 * measurable. a goes to maxIntrinsicWidth, b to minIntrinsicWidth, c to maxIntrinsicHeight and d
 * to minIntrinsicHeight. Because they are final, subclasses cannot change this mapping.
 */
package com.walletconnect

/**
 * Delegates each intrinsic measurement to the given measurable.
 */
abstract class IntrinsicMeasurePolicy2 : androidx.compose.ui.layout.e {
    final override fun IntrinsicMeasureContext.a(
        measurable: IntrinsicMeasurableNode,
        size: Int,
    ): Int = measurable.maxIntrinsicWidth(size)

    final override fun IntrinsicMeasureContext.b(
        measurable: IntrinsicMeasurableNode,
        size: Int,
    ): Int = measurable.minIntrinsicWidth(size)

    final override fun IntrinsicMeasureContext.c(
        measurable: IntrinsicMeasurableNode,
        size: Int,
    ): Int = measurable.maxIntrinsicHeight(size)

    final override fun IntrinsicMeasureContext.d(
        measurable: IntrinsicMeasurableNode,
        size: Int,
    ): Int = measurable.minIntrinsicHeight(size)
}
