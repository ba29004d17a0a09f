/*
 * Makes every intrinsic size query fail: each of the four final overrides throws
 * IllegalStateException carrying errorMessage, and subclasses cannot override them back. Any
 * layout using a subclass must never ask for intrinsic measurements.
 */
package com.walletconnect

abstract class ErrorMeasurePolicy(val errorMessage: String) : IntrinsicMeasurePolicy {
    final override fun androidx.compose.ui.node.k.minIntrinsicWidth(measurables: List<*>, height: Int): Int {
        throw IllegalStateException(errorMessage.toString())
    }

    final override fun androidx.compose.ui.node.k.minIntrinsicHeight(measurables: List<*>, width: Int): Int {
        throw IllegalStateException(errorMessage.toString())
    }

    final override fun androidx.compose.ui.node.k.maxIntrinsicWidth(measurables: List<*>, height: Int): Int {
        throw IllegalStateException(errorMessage.toString())
    }

    final override fun androidx.compose.ui.node.k.maxIntrinsicHeight(measurables: List<*>, width: Int): Int {
        throw IllegalStateException(errorMessage.toString())
    }
}
