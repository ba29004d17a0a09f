/*
 * Mutable weight, fill flag and optional cross-axis alignment; defaults 0, true, null.
 */
package com.walletconnect

data class RowColumnParentData(
    var weight: Float = 0f,
    var fill: Boolean = true,
    var crossAxisAlignment: CrossAxisAlignment? = null
)
