/*
 * Insets formed by subtracting one set of insets from another. Each width or height query
 * subtracts the excluded value from the included one for the same density and direction, and
 * clamps a negative result to zero.
 */
package com.walletconnect

import androidx.compose.ui.unit.LayoutDirection

internal data class DifferenceSize(val included: InsetsValues, val excluded: InsetsValues) : InsetsValues {

    /**
     * Example: included 10 and excluded 16 give -6, which is reported as 0.
     */
    override fun getWidth(density: Density) =
        (included.getWidth(density) - excluded.getWidth(density)).let { if (it < 0) 0 else it }

    override fun getWidthInDirection(
        density: Density,
        layoutDirection: LayoutDirection
    ) = (included.getWidthInDirection(density, layoutDirection) -
        excluded.getWidthInDirection(density, layoutDirection)).let { if (it < 0) 0 else it }

    override fun getHeight(density: Density) =
        (included.getHeight(density) - excluded.getHeight(density)).let { if (it < 0) 0 else it }

    override fun getHeightInDirection(
        density: Density,
        layoutDirection: LayoutDirection
    ) = (included.getHeightInDirection(density, layoutDirection) -
        excluded.getHeightInDirection(density, layoutDirection)).let { if (it < 0) 0 else it }

    /**
     * Prints as (included - excluded), using each operand's own toString, so nested differences
     * print nested.
     */
    override fun toString(): String {
        return "($included - $excluded)"
    }
}
