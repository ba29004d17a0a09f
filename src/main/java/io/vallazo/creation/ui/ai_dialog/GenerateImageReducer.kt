/*
 * Orbit reducer used when a generation starts: it sets the first field to true and clears the
 * error field. When clearPrevResults was passed as true at construction, it also empties the
 * previous result list.
 */
package io.vallazo.creation.ui.ai_dialog

import com.walletconnect.AiImageGenerationViewState
import org.orbitmvi.orbit.syntax.simple.SimpleContext

class GenerateImageReducer(private val clearPrevResults: Boolean) :
    (SimpleContext<AiImageGenerationViewState>) -> AiImageGenerationViewState {
    override fun invoke(reduce: SimpleContext<AiImageGenerationViewState>): AiImageGenerationViewState {
        return if (clearPrevResults)
            reduce.state.copy(true, null, emptyList())
        else
            reduce.state.copy(true, null)
    }
}
