package io.vallazo.creation.ui.ai_dialog.ai_avatar

import org.orbitmvi.orbit.syntax.simple.SimpleContext
import com.walletconnect.pk

class GenerationStartedReducer(
    private val clearPrevResults: Boolean
) : (SimpleContext<pk>) -> pk {
    override fun invoke(simpleContext: SimpleContext<pk>): pk {
        // Both branches set loading and clear the error; only clearPrevResults also empties
        // contentItems.
        return if (clearPrevResults) {
            simpleContext.state.copy(isLoading = true, error = null, contentItems = emptyList())
        } else {
            simpleContext.state.copy(isLoading = true, error = null)
        }
    }
}
