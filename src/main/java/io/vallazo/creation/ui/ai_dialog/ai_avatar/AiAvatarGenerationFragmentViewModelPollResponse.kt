/*
 * Polls the creation repository on the IO dispatcher for an AI avatar result, one request per
 * round. Each call cancels the previous polling job, then loops while the shared pollingActive
 * flag is set. A g56 result goes to populateData; anything else clears loading and stops the loop.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import com.walletconnect.AiAvatarGenerationScreenViewState
import com.walletconnect.AiAvatarSideEffect
import com.walletconnect.AppSettingsStore
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import io.vallazo.network.data.ResultAiAvatarRequestModel
import io.vallazo.network.data.ResultAiAvatarResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import androidx.lifecycle.viewModelScope
import com.walletconnect.ErrorResult
import com.walletconnect.Success
import com.walletconnect.e56
import com.walletconnect.g56

internal fun AiAvatarGenerationFragmentViewModel.pollResponse(requestId: String,
		ctx: SimpleSyntax<AiAvatarGenerationScreenViewState, AiAvatarSideEffect>
) {
	// Only one polling loop runs at a time; errors from cancel are ignored.
	pendingJob?.let {
		try {
			it.cancel()
		} catch (ignored: Exception) {
		}
	}
	pendingJob = this.viewModelScope.launch(Dispatchers.IO) {
		populatedCount = 0
		val request = ResultAiAvatarRequestModel(requestId)
		pollingActive.set(true)
		// Keeps asking for the result until polling is switched off or a non-success result arrives.
		while (pollingActive.get()) {
			val result = iCreationRepository.resultAiAvatarRequest(request)
			if (result !is g56) {
				pollingActive.set(false)
				if (result is e56) {
					// A 400 whose message contains invalid_prompt also posts GenerationRejected;
					// other failures only clear loading.
					if (result.code == 400 && result.message.contains("invalid_prompt")) {
						ctx.postSideEffect(AiAvatarSideEffect.GenerationRejected)
						ctx.reduce { state.copy(isLoading = false) }
					} else {
						ctx.reduce { state.copy(isLoading = false) }
					}
				} else {
					ctx.reduce { state.copy(isLoading = false) }
				}
				break
			}
			val responses = result.data as List<ResultAiAvatarResponseModel>
			try {
				// An empty list makes first() throw, which leaves requestId unchanged.
				this@pollResponse.requestId = responses.first().refRequestId
			} catch (ignored: Exception) {
			}
			// Either callback turns polling off, so the loop ends after this round.
			populateData(responses, { pollingActive.set(false) }, { pollingActive.set(false) })
			// Delays only when another round will follow.
			if (pollingActive.get()) {
				delay(creationUtils.pollTimer)
			}
		}
	}
}
