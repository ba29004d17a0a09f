/*
 * Clears the loading flag on failure; identical in effect to markUploadEnded.
 */
package io.vallazo.creation.ui.ai_dialog

import com.walletconnect.IntentScope
import org.orbitmvi.orbit.syntax.simple.reduce

internal suspend fun IntentScope.markUploadFailed() {
    reduce { state.copy(isLoading = false) }
}
