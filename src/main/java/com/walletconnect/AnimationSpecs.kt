/*
 * Holds shared animation constants: an easing curve whose four control values are all 0.5, a
 * threshold value for each converter, and a unit threshold that packs 1 and 1 into one Long.
 */
package com.walletconnect

import androidx.compose.animation.core.g

object AnimationSpecs {

    @JvmField
    val defaultSpec = CubicBezierEasing(0.5F, 0.5F, 0.5F, 0.5F)

    /**
     * Threshold value for each converter.
     */
    @JvmField
    val thresholdMap = mapOf(
        g.b to 1.0F,
        g.h to 1.0F,
        g.g to 1.0F,
        g.b(FloatReceiver.INSTANCE) to 0.01F,
        g.i to 0.5F,
        g.e to 0.5F,
        g.f to 0.5F,
        g.c to 0.1F,
        g.d to 0.1F
    )

    @JvmStatic
    fun unitThreshold(): Long {
        return IntPairs.pack(1, 1)
    }
}
