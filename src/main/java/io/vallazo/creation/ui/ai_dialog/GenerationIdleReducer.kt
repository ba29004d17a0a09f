/*
 * Builds the idle state by copying the previous state with false and a GenerationError created
 * with false.
 */
package io.vallazo.creation.ui.ai_dialog

import com.walletconnect.AiImageGenerationViewState
import com.walletconnect.GenerationError

internal object GenerationIdleReducer : (AiImageGenerationViewState) -> AiImageGenerationViewState {
    override fun invoke(prev: AiImageGenerationViewState): AiImageGenerationViewState = prev.copy(false, GenerationError(false))
}
