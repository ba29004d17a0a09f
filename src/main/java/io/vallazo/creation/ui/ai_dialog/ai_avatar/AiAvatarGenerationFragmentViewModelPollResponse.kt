package io.vallazo.creation.ui.ai_dialog.ai_avatar

import com.walletconnect.mk
import com.walletconnect.pk
import com.walletconnect.AppSettingsStore
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import com.walletconnect.tz4
import io.vallazo.network.data.ResultAiAvatarRequestModel
import io.vallazo.network.data.ResultAiAvatarResponseModel
import io.vallazo.repository.module_repo.ModuleRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import androidx.lifecycle.viewModelScope
import com.walletconnect.ErrorResult
import com.walletconnect.Success

internal fun AiAvatarGenerationFragmentViewModel.pollResponse(requestId: String,
		ctx: SimpleSyntax<pk, mk>
) {
	// Only one poll loop may run per view model, so any earlier job is cancelled first; a failure
	// while cancelling is ignored.
	pendingJob?.let {
		try {
			it.cancel()
		} catch (ignored: Exception) {
		}
	}
	pendingJob = tz4.a(this.viewModelScope, Dispatchers.IO) {
		pollCount = 0
		val request = ResultAiAvatarRequestModel(requestId)
		isPolling.set(true)
		// Keeps asking for the result until polling is switched off or a non-success result arrives.
		while (isPolling.get()) {
			val result = (repository as ModuleRepository).fetchAiAvatarResult(request)
			// Any result that is not Success ends polling and always clears loading.
			if (result !is Success) {
				isPolling.set(false)
				if (result is ErrorResult) {
					// Only a 400 whose body contains "invalid_prompt" also posts mk.b.
					if (result.code == 400 && result.message.contains("invalid_prompt")) {
						ctx.postSideEffect(mk.b)
						ctx.reduce { state.copy(isLoading = false) }
					} else {
						ctx.reduce { state.copy(isLoading = false) }
					}
				} else {
					ctx.reduce { state.copy(isLoading = false) }
				}
				break
			}
			val responses = result.code as List<ResultAiAvatarResponseModel>
			try {
				// first() throws on an empty list; that is swallowed and refRequestId keeps its
				// previous value.
				refRequestId = responses.first().refRequestId
			} catch (ignored: Exception) {
			}
			handleResponses(responses, { isPolling.set(false) }, { isPolling.set(false) })
			if (isPolling.get()) {
				// The wait happens only if neither handleResponses callback stopped polling.
				delay((settings as AppSettingsStore).pollTimer)
			}
		}
	}
}
