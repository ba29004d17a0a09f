/*
 * Takes the avatar generation screen out of loading and into an error state, run inside an Orbit
 * intent scope the caller supplies.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import com.walletconnect.GenerationError
import com.walletconnect.AiAvatarGenerationScreenViewState
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce

class GenerationErrorIntent {
    suspend operator fun invoke(intentScope: SimpleSyntax<AiAvatarGenerationScreenViewState, *>) {
        intentScope.reduce {
            // The error is built with false, and copy keeps every other state field as it was.
            state.copy(isLoading = false, error = GenerationError(false))
        }
    }
}
