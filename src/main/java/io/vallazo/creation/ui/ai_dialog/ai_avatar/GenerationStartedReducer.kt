package io.vallazo.creation.ui.ai_dialog.ai_avatar

import com.walletconnect.i78
import com.walletconnect.pk

class GenerationStartedReducer(
    private val clearPrevResults: Boolean
) : (i78<pk>) -> pk {
    override fun invoke(simpleContext: i78<pk>): pk {
        // Both branches set loading and clear the error; only clearPrevResults also empties
        // contentItems.
        return if (clearPrevResults) {
            simpleContext.a.copy(isLoading = true, error = null, contentItems = emptyList())
        } else {
            simpleContext.a.copy(isLoading = true, error = null)
        }
    }
}
