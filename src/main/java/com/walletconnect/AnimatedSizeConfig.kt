/*
 * Pairs a size-animation on/off flag with its animation spec.
 */
package com.walletconnect

class AnimatedSizeConfig(
    val enabled: Boolean,
    val sizeAnimationSpec: Function2<*, *, *>
)
