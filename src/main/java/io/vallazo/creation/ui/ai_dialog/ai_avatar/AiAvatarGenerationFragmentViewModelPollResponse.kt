package io.vallazo.creation.ui.ai_dialog.ai_avatar

import com.walletconnect.e56
import com.walletconnect.g56
import com.walletconnect.mk
import com.walletconnect.pk
import com.walletconnect.rq1
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import com.walletconnect.tz4
import com.walletconnect.wj8
import io.vallazo.network.data.ResultAiAvatarRequestModel
import io.vallazo.network.data.ResultAiAvatarResponseModel
import io.vallazo.repository.module_repo.ModuleRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce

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
	pendingJob = tz4.a(wj8.m(this), Dispatchers.IO) {
		pollCount = 0
		val request = ResultAiAvatarRequestModel(requestId)
		isPolling.set(true)
		// Keeps asking for the result until polling is switched off or a non-success result arrives.
		while (isPolling.get()) {
			val result = (repository as ModuleRepository).fetchAiAvatarResult(request)
			// Any result that is not g56 ends polling and always clears loading.
			if (result !is g56) {
				isPolling.set(false)
				if (result is e56) {
					// Only a 400 whose body contains "invalid_prompt" also posts mk.b.
					if (result.a == 400 && result.b.contains("invalid_prompt")) {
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
			val responses = result.a as List<ResultAiAvatarResponseModel>
			try {
				// first() throws on an empty list; that is swallowed and refRequestId keeps its
				// previous value.
				refRequestId = responses.first().refRequestId
			} catch (ignored: Exception) {
			}
			handleResponses(responses, { isPolling.set(false) }, { isPolling.set(false) })
			if (isPolling.get()) {
				// The wait happens only if neither handleResponses callback stopped polling.
				delay((settings as rq1).h())
			}
		}
	}
}
