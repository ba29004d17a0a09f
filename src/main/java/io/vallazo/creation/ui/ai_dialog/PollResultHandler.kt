/*
 * Callback for a poll result code that, for any code including null, reports failure through a new
 * intent: it clears isGenerating, posts GenerationFailed as a side effect and reduces to an error
 * state.
 */
package io.vallazo.creation.ui.ai_dialog

import com.walletconnect.GenerationError
import com.walletconnect.AiAvatarGenerationUiEvent
import io.vallazo.network.data.GenerationResultCode
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce

internal class PollResultHandler(private val model: AiImageGenerationFragmentViewModel) :
    (GenerationResultCode?) -> Unit {
    override fun invoke(error: GenerationResultCode?) {
        model.intent {
            // Cleared inside the intent body, so it changes when the intent runs.
            model.isGenerating.set(false)
            postSideEffect(AiAvatarGenerationUiEvent.GenerationFailed)
            reduce {
                state.copy(false, GenerationError(true))
            }
        }
    }
}
