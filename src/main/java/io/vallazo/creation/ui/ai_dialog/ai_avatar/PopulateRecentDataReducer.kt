/*
 * Builds an error view state from the reducer context, with loading off and a GenerationError
 * flagged true.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import org.orbitmvi.orbit.syntax.simple.SimpleContext
import com.walletconnect.GenerationError
import com.walletconnect.AiAvatarGenerationScreenViewState

/**
 * Returns the copy only; the caller must apply it.
 */
internal fun AiAvatarGenerationFragmentViewModel.populateRecentData(reduceResponse: SimpleContext<AiAvatarGenerationScreenViewState>): AiAvatarGenerationScreenViewState =
	reduceResponse.state.copy(
		isLoading = false, error = GenerationError(true)
	)
