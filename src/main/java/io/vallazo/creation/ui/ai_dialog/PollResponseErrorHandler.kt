package io.vallazo.creation.ui.ai_dialog

import com.walletconnect.il
import com.walletconnect.yl

internal class PollResponseErrorHandler(private val model: AiImageGenerationFragmentViewModel) {
    suspend fun run() {
        // Sends the same event and state as PollResultHandler, through the view model's own
        // helpers.
        model.postSingleViewEvent(yl.a)
        model.updateViewState {
            it.copy(false, il(true))
        }
    }
}
