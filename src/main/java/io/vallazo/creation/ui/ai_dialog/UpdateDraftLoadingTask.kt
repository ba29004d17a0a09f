/*
 * Applies UpdateDraftLoadingReducer; run is an extension, so it can only be called with an Orbit
 * SimpleSyntax receiver inside an intent.
 */
package io.vallazo.creation.ui.ai_dialog

import com.walletconnect.MidImglyPageViewState
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce

class UpdateDraftLoadingTask {

    suspend fun SimpleSyntax<MidImglyPageViewState, *>.run() {
        reduce(UpdateDraftLoadingReducer)
    }

}
