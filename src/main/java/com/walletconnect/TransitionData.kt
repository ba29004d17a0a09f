/*
 * Groups up to four optional transition settings, each null when absent.
 */
package com.walletconnect

data class TransitionData(
    val fade: FadeTransition? = null,
    val slide: SlideTransition? = null,
    val changeSize: ChangeSizeModifier? = null,
    val scale: ScaleParams? = null
)
