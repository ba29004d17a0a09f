/*
 * Sets a RippleDrawable's ripple radius, in pixels.
 */
package com.walletconnect

import android.graphics.drawable.RippleDrawable

object RippleRadiusHelper {
    fun setRippleRadius(
        ripple: RippleDrawable,
        radius: Int,
    ) {
        ripple.radius = radius
    }
}
