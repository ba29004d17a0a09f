/*
 * Posts the ResultsShown side effect as a single view event.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import com.walletconnect.AiAvatarSideEffect

internal suspend fun AiAvatarGenerationFragmentViewModel.populateDataSixth() {
	postSingleViewEvent(AiAvatarSideEffect.ResultsShown)
}
