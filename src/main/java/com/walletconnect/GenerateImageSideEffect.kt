package com.walletconnect

import io.vallazo.creation.ui.ai_dialog.data.Effect

/**
 * effect may be null. size holds two floats exactly as the caller supplies them.
 */
data class GenerateImageSideEffect(val prompt: String, val effect: Effect?, val size: Pair<Float, Float>) : SideEffect
