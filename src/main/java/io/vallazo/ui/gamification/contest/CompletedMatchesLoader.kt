package io.vallazo.ui.gamification.contest

import com.walletconnect.e56
import com.walletconnect.f56
import com.walletconnect.g56
import io.vallazo.ui.gamification.data.CompletedMatchListRequestModel
import org.orbitmvi.orbit.syntax.simple.intent

internal suspend fun ContestTabFragmentViewModel.loadCompletedMatches(switchToUpcomingIfEmpty: Boolean) {
    // Incremented before the request is built, so the first call sends 1. It is never decremented
    // here.
    pendingCount += 1
    intent {
        startCompletedMatchesLoading()
    }
    val requestModel: CompletedMatchListRequestModel = CompletedMatchListRequestModel(
        sportsModel?.slug ?: "",
        pendingCount,
        maxItems
    )
    when (val completeMatchesResponse = gamificationRepo.getCompletedMatchesList(
        requestModel
    )) {
        is g56 -> {
            intent {
                showCompletedMatchesSuccess(completeMatchesResponse, this@loadCompletedMatches, switchToUpcomingIfEmpty)
            }
        }

        is e56 -> intent {
            postCompletedMatchesError(completeMatchesResponse)
        }

        f56.c -> intent {
            postCompletedMatchesCommonError()
        }

        // No state change or side effect here, though loading is still reset below.
        f56.d -> {
            //no ops
        }
    }
    // Runs after every branch, including the no-op one, before isFetching is cleared.
    intent {
        resetCompletedMatchesLoading()
    }
    isFetching.set(false)
}
