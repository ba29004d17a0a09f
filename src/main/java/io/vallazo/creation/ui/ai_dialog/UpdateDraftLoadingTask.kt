package io.vallazo.creation.ui.ai_dialog

import com.walletconnect.lt5
import com.walletconnect.s78
import org.orbitmvi.orbit.syntax.simple.reduce

class UpdateDraftLoadingTask {

    /**
     * Must be called with an s78 receiver.
     */
    suspend fun s78<lt5, *>.run() {
        reduce(UpdateDraftLoadingReducer)
    }

}
