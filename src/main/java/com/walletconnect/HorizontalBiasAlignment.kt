/*
 * Places content horizontally by a bias: -1, 0 and 1 put it at the start, center and end, with
 * start on the right in right-to-left layouts.
 */
package com.walletconnect

import androidx.compose.ui.unit.LayoutDirection

/**
 * The horizontal-axis alignment, placing content by a bias relative to the center.
 */
class HorizontalBiasAlignment(val bias: Float) : Alignment.Horizontal {
    override fun align(size: Int, space: Int, layoutDirection: LayoutDirection): Int {
        val centerX = (space - size) / 2f
        val direction = if (layoutDirection == LayoutDirection.Ltr) 1 else -1
        // Size 20 in space 100 with bias 0.5: centerX is 40, giving 60 in LTR and 20 in RTL.
        return roundToInt(centerX * (1 + direction * bias))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HorizontalBiasAlignment) return false
        return bias.compareTo(other.bias) == 0
    }

    override fun hashCode(): Int {
        return bias.hashCode()
    }

    override fun toString(): String {
        return "Horizontal(bias=$bias)"
    }
}
