/*
 * Reducer that stops loading and sets a GenerationError built with false; copy keeps every other
 * view state field as it was.
 */
package io.vallazo.creation.ui.ai_dialog

import com.walletconnect.AiImageGenerationViewState
import com.walletconnect.GenerationError

internal object PollFailureUpdate : (AiImageGenerationViewState) -> AiImageGenerationViewState {
    override fun invoke(it: AiImageGenerationViewState): AiImageGenerationViewState {
        return it.copy(isLoading = false, error = GenerationError(false))
    }
}
