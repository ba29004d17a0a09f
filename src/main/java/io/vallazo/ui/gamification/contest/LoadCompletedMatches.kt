/*
 * Fetches the next page of completed quiz games for ContestQuizFragmentViewModel and sends each
 * result kind to its own Orbit intent. The page counter moves forward before the request and moves
 * back on an e56 result. Once the result is handled, loading is cleared and isLoading is reset.
 */
package io.vallazo.ui.gamification.contest

import io.vallazo.ui.gamification.data.QuizCompletedGamesRequestModel
import io.vallazo.ui.gamification.repo.GamificationRepo
import org.orbitmvi.orbit.syntax.simple.intent
import com.walletconnect.CommonResults
import com.walletconnect.ErrorResult
import com.walletconnect.Success
import com.walletconnect.ApiResult
import io.vallazo.ui.gamification.data.QuizGameResponseModel
import com.walletconnect.e56
import com.walletconnect.g56
import com.walletconnect.f56

internal suspend fun ContestQuizFragmentViewModel.loadCompletedMatches(switchToLiveIfEmpty: Boolean) {
    // Increment first so the request asks for the following page; for example, page 2 becomes 3
    // and the request covers page 3 with pageSize items.
    page++
    intent {
        completedMatchesLoading()
    }
    // The call suspends here, after the loading intent has been requested, and the when below
    // handles its result.
    val result = (gamificationRepo as GamificationRepo).getContestQuizCompletedGames(
        QuizCompletedGamesRequestModel(page, pageSize)
    )
    when (result) {
        is g56 -> {
            intent {
                completedMatchesLoaded(result as ApiResult<List<QuizGameResponseModel>>, switchToLiveIfEmpty)
            }
        }

        is e56 -> {
            // Undo the increment so that the next call asks for the same page again.
            page--
            intent {
                completedMatchesFailed(result)
            }
        }

        // No state change or side effect happens here, so only the loading clear below runs.
        CommonResults.failure -> Unit
        // Posts a Refresh side effect instead of updating the match list.
        CommonResults.sessionExpired -> {
            intent {
                showCompletedEmpty()
            }
        }
    }
    intent {
        clearCompletedLoading()
    }
    // Reset last, after the loading clear has been requested.
    isLoading.set(false)
}
