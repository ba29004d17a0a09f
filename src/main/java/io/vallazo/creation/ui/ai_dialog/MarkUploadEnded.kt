/*
 * Clears the loading flag in state, leaving other fields unchanged.
 */
package io.vallazo.creation.ui.ai_dialog

import com.walletconnect.IntentScope
import org.orbitmvi.orbit.syntax.simple.reduce

internal suspend fun IntentScope.markUploadEnded() {
    reduce { state.copy(isLoading = false) }
}
