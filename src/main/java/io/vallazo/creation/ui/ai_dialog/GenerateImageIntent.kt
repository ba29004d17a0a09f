/*
 * Starts an image generation as an Orbit intent body. It stores the request settings on the view
 * model, reduces the state, then launches a coroutine that fetches a request id and either polls
 * with it or reduces to an error state.
 */
package io.vallazo.creation.ui.ai_dialog

import androidx.lifecycle.viewModelScope
import com.walletconnect.AiImageGenerationViewState
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.reduce

internal class GenerateImageIntent(
    private val model: AiImageGenerationFragmentViewModel,
    private val prompt: String,
    private val effect: String,
    private val width: Int?,
    private val height: Int?,
    private val sessionRequestId: String?,
    private val clearPrevResults: Boolean,
) : suspend (SimpleSyntax<AiImageGenerationViewState, *>) -> Unit {
    override suspend fun invoke(context: SimpleSyntax<AiImageGenerationViewState, *>) {
        model.prompt = prompt
        model.style = effect
        // A missing dimension becomes 0, so width 512 with a null height gives Pair(512, 0).
        model.imageSize = Pair(width ?: 0, height ?: 0)
        if (sessionRequestId != null) {
            model.requestId = sessionRequestId
        }
        // Reduced before the launch, so this state applies before any request id is fetched.
        context.reduce(GenerateImageReducer(clearPrevResults))
        // Launched in viewModelScope, so invoke returns without waiting for polling.
        model.viewModelScope.launch {
            val requestId = model.generateRequestId(model.requestId)
            if (requestId != null) {
                // The session's request id takes precedence over the generated one
                model.pollResponse(model.requestId ?: requestId)
            } else {
                // A new intent is needed because this coroutine runs outside the passed-in intent
                // context.
                model.intent {
                    reduce(GenerateImageErrorReducer)
                }
            }
        }
    }
}
