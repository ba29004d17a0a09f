package io.vallazo.ui.gamification.contest

import com.walletconnect.ApiError
import com.walletconnect.ContestSideEffects
import com.walletconnect.ContestTabViewState
import com.walletconnect.ErrorResult
import com.walletconnect.PrivateContestCreated
import com.walletconnect.Success
import io.vallazo.ui.gamification.data.MatchListResponseModel
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce

// The steps of createPrivateMatchIntent: the loader while the request runs, then the created
// contest, the error message, or back on an expired session; each outcome hides the loader.

internal suspend fun ContestTabFragmentViewModel.startCreatePrivateMatch() = intent { reduce { state.copy(loading = true) } }

internal suspend fun ContestTabFragmentViewModel.onCreatePrivateMatchSuccess(response: Success<*>) = intent {
    reduce { state.copy(loading = false) }
    postSideEffect(PrivateContestCreated(response.data as MatchListResponseModel))
}

internal suspend fun ContestTabFragmentViewModel.onCreatePrivateMatchFail(response: ErrorResult) = intent {
    reduce { state.copy(loading = false) }
    postSideEffect(ApiError(response.message))
}

internal suspend fun ContestTabFragmentViewModel.onCreatePrivateMatchCommonError() = intent {
    reduce { state.copy(loading = false) }
    postSideEffect(ContestSideEffects.NavigateBack)
}

/** The state once a private contest could not be created: the loader hidden. */
internal fun CreatePrivateMatchFailureReducer(state: ContestTabViewState): ContestTabViewState = state.copy(loading = false)
