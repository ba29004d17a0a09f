/*
 * Orbit reducer for a failed generation: returns a copy of the state with the first field set to
 * false and the second set to GenerationError(false), leaving the other fields as they were.
 */
package io.vallazo.creation.ui.ai_dialog

import com.walletconnect.AiImageGenerationViewState
import org.orbitmvi.orbit.syntax.simple.SimpleContext
import com.walletconnect.GenerationError

object GenerateImageErrorReducer :
    (SimpleContext<AiImageGenerationViewState>) -> AiImageGenerationViewState {
    override fun invoke(reduce: SimpleContext<AiImageGenerationViewState>): AiImageGenerationViewState {
        return reduce.state.copy(false, GenerationError(false))
    }
}
