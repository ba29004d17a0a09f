/*
 * Builds a layout weight element, rejecting a weight of zero or less with
 * IllegalArgumentException; for example, 0.5f passes and 0f throws.
 */
package com.walletconnect

import androidx.compose.foundation.layout.LayoutWeightElement

object WeightModifiers : m71 {
    fun weight(weight: Float, fill: Boolean): sw5 {
        require(weight > 0.0f) { "invalid weight $weight; must be greater than zero" }
        return LayoutWeightElement(weight, fill)
    }
}
