package com.walletconnect

import io.vallazo.creation.ui.ai_dialog.data.Effect

/** An effect row of the effects sheet, with whether it is the picked one. */
data class UiEffect(val effect: Effect, var selected: Boolean = false)
