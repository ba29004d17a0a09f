package io.vallazo.ui.gamification.contest

import io.vallazo.ui.gamification.data.CompletedMatchListRequestModel
import io.vallazo.ui.gamification.data.MatchListResponseModel
import org.orbitmvi.orbit.syntax.simple.intent
import com.walletconnect.CommonResults
import com.walletconnect.ErrorResult
import com.walletconnect.Success
import com.walletconnect.e56

internal suspend fun ContestTabFragmentViewModel.loadCompletedMatches(switchToUpcomingIfEmpty: Boolean) {
    // Incremented before the request is built, so the first call sends 1. It is decremented
    // again when the request does not succeed.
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

        is e56 -> {
            currentPage -= 1
            intent {
                postCompletedMatchesError(completeMatchesResponse)
            }
        }

        CommonResults.sessionExpired -> {
            currentPage -= 1
            intent {
                postCompletedMatchesCommonError()
            }
        }

        // Only the page counter is restored here; loading is still reset below.
        CommonResults.failure -> {
            currentPage -= 1
        }
    }
    // Runs after every branch, including the no-op one, before isFetching is cleared.
    intent {
        resetCompletedMatchesLoading()
    }
    isLoading.set(false)
}
