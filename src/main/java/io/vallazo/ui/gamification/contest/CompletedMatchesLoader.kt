package io.vallazo.ui.gamification.contest

import io.vallazo.ui.gamification.data.CompletedMatchListRequestModel
import io.vallazo.ui.gamification.data.MatchListResponseModel
import org.orbitmvi.orbit.syntax.simple.intent
import com.walletconnect.CommonResults
import com.walletconnect.ErrorResult
import com.walletconnect.Success
import com.walletconnect.e56

internal suspend fun ContestTabFragmentViewModel.loadCompletedMatches(switchToUpcomingIfEmpty: Boolean) {
    // Incremented before the request is built, so the first call sends 1. It is never decremented
    // here.
    currentPage += 1
    intent {
        resetLoading()
    }
    val requestModel: CompletedMatchListRequestModel = CompletedMatchListRequestModel(
        sportsModel?.slug ?: "",
        currentPage,
        maxItems
    )
    when (val completeMatchesResponse = gamificationRepo.getCompletedMatchesList(
        requestModel
    )) {
        is Success -> {
            @Suppress("UNCHECKED_CAST")
            applyCompletedMatchesResponse(completeMatchesResponse as Success<List<MatchListResponseModel>>, switchToUpcomingIfEmpty)
        }

        is e56 -> intent {
            postCompletedMatchesError(completeMatchesResponse)
        }

        CommonResults.sessionExpired -> intent {
            postCompletedMatchesCommonError()
        }

        // No state change or side effect here, though loading is still reset below.
        CommonResults.failure -> {
            //no ops
        }
    }
    // Runs after every branch, including the no-op one, before isFetching is cleared.
    intent {
        resetCompletedMatchesLoading()
    }
    isLoading.set(false)
}
