/*
 * Pairs an effect with a mutable selection flag that starts unselected.
 */
package com.walletconnect

import io.vallazo.creation.ui.ai_dialog.data.Effect

data class EffectUiData(
    val effect: Effect,
    var selected: Boolean = false
)
