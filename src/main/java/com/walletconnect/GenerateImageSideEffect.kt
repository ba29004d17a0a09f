package com.walletconnect

import io.vallazo.creation.ui.ai_dialog.data.Effect

/**
 * effect may be null. size holds the (width, height) pair exactly as the caller supplies it.
 */
data class GenerateImageSideEffect(val prompt: String, val effect: Effect?, val size: Pair<Int, Int>) : AiToImageScreenSideEffect
