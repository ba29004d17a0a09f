package io.vallazo.creation.ui.ai_dialog

import com.walletconnect.lt5
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce

class UpdateDraftLoadingTask {

    /**
     * Must be called with an s78 receiver.
     */
    suspend fun SimpleSyntax<lt5, *>.run() {
        reduce(UpdateDraftLoadingReducer)
    }

}
