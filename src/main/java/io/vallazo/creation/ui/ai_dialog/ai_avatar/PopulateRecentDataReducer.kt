package io.vallazo.creation.ui.ai_dialog.ai_avatar

import com.walletconnect.i78
import com.walletconnect.il
import com.walletconnect.pk

/**
 * Clears loading and sets error to il(true); every other field keeps its current value.
 */
internal fun AiAvatarGenerationFragmentViewModel.populateRecentData(reduceResponse: i78<pk>): pk =
	reduceResponse.a.copy(
		isLoading = false, error = il(true)
	)
