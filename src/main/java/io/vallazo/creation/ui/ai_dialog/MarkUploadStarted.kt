/*
 * Sets the loading flag in state, copying all other fields unchanged.
 */
package io.vallazo.creation.ui.ai_dialog

import com.walletconnect.IntentScope
import org.orbitmvi.orbit.syntax.simple.reduce

internal suspend fun IntentScope.markUploadStarted() {
    reduce { state.copy(isLoading = true) }
}
