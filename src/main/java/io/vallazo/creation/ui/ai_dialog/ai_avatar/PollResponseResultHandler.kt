/*
 * Builds a callback that, for any GenerationResultCode, clears pollingActive, posts
 * GenerationRejected and reduces state to the shape GenerationErrorShown produces; the code
 * argument itself is never read.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import com.walletconnect.GenerationError
import com.walletconnect.AiAvatarSideEffect
import io.vallazo.network.data.GenerationResultCode
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce

private fun AiAvatarGenerationFragmentViewModel.resultHandler(): (GenerationResultCode) -> Unit = {
    intent {
        pollingActive.set(false)

        postSideEffect(AiAvatarSideEffect.GenerationRejected)
        reduce {
            state.copy(
                false,
                GenerationError(true)
            )
        }
    }
}
