/*
 * Handles a generation result code by running an intent on the view model that posts mk.b, then
 * marks recent data as loading.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import com.walletconnect.mk
import io.vallazo.network.data.GenerationResultCode
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce

class PopulateRecentDataCallback(
    private val model: AiAvatarGenerationFragmentViewModel
) : (GenerationResultCode) -> Unit {
    override fun invoke(resultCode: GenerationResultCode) {
        model.intent {
            postSideEffect(mk.b)
            reduce {
                // copy keeps every other field of state and recentData unchanged.
                state.copy(recentData = state.recentData.copy(populatingStatus = GenerationStatus.Loading))
            }
        }
    }
}
