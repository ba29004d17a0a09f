/*
 * Reports a failed poll by posting GenerationFailed as a single view event, then copying the view
 * state with false and GenerationError(true).
 */
package io.vallazo.creation.ui.ai_dialog

import com.walletconnect.GenerationError
import com.walletconnect.AiAvatarGenerationUiEvent

internal class PollResponseErrorHandler(private val model: AiImageGenerationFragmentViewModel) {
    suspend fun run() {
        model.postSingleViewEvent(AiAvatarGenerationUiEvent.GenerationFailed)
        model.updateViewState {
            it.copy(false, GenerationError(true))
        }
    }
}
