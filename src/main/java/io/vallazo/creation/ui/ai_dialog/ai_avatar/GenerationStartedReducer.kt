/*
 * Gives the screen state for a new generation run as an Orbit reducer: loading is switched on and
 * any earlier error is cleared.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import org.orbitmvi.orbit.syntax.simple.SimpleContext
import com.walletconnect.AiAvatarGenerationScreenViewState

class GenerationStartedReducer(
    private val clearPrevResults: Boolean
) : (SimpleContext<AiAvatarGenerationScreenViewState>) -> AiAvatarGenerationScreenViewState {
    override fun invoke(simpleContext: SimpleContext<AiAvatarGenerationScreenViewState>): AiAvatarGenerationScreenViewState {
        // When clearPrevResults is true the generated image list is emptied too; otherwise earlier
        // images stay in state while loading.
        return if (clearPrevResults) {
            simpleContext.state.copy(isLoading = true, error = null, generatedImages = emptyList())
        } else {
            simpleContext.state.copy(isLoading = true, error = null)
        }
    }
}
