/*
 * Posts the single FirstResultsShown event to the view through postSingleViewEvent.
 */
package io.vallazo.creation.ui.ai_dialog

import com.walletconnect.AiAvatarGenerationUiEvent

internal suspend fun AiImageGenerationFragmentViewModel.postPopulateDataEvent() {
    postSingleViewEvent(AiAvatarGenerationUiEvent.FirstResultsShown)
}
