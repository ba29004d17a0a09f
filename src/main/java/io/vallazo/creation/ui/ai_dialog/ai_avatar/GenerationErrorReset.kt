/*
 * Reducer function object that returns a copy of the view state with its first constructor
 * property set to false and a GenerationError built with false.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import com.walletconnect.GenerationError
import com.walletconnect.AiAvatarGenerationScreenViewState
import org.orbitmvi.orbit.syntax.simple.SimpleContext

object GenerationErrorReset : (SimpleContext<AiAvatarGenerationScreenViewState>) -> AiAvatarGenerationScreenViewState {
    override fun invoke(context: SimpleContext<AiAvatarGenerationScreenViewState>): AiAvatarGenerationScreenViewState {
        return context.state.copy(
            false,
            GenerationError(false)
        )
    }
}
