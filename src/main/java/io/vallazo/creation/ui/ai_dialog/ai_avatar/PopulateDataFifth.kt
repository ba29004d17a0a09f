/*
 * Copies the view state, setting its first three properties to false, null and the list.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import com.walletconnect.GeneratedImageData
import com.walletconnect.hk3

internal suspend fun AiAvatarGenerationFragmentViewModel.populateData(generatedImageDataList: List<hk3>) {
	updateViewState { it.copy(false, null, generatedImageDataList) }
}
