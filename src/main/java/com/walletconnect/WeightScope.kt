/*
 * Adds a layout weight modifier with fill set to true; the weight must be above zero, so 0, -1 or
 * NaN throws IllegalArgumentException.
 */
package com.walletconnect

import androidx.compose.foundation.layout.LayoutWeightElement

interface WeightScope {
    fun Modifier.weight(weight: Float): Modifier {
        require(weight > 0.0f) { "invalid weight $weight; must be greater than zero" }
        return then(
            LayoutWeightElement(
                weight,
                true,
            ),
        )
    }
}
