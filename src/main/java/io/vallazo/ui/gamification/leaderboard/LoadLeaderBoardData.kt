/*
 * Loads one page of the match leaderboard. The action moves the shared page counter, and the state
 * is flagged as loading. A request for thirty entries then goes to the repository. Each result
 * kind is handed to its own intent, and the atomic loading flag is cleared at the end.
 */
package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.CommonResults
import com.walletconnect.ErrorResult
import com.walletconnect.Success
import io.vallazo.ui.gamification.data.MatchLeaderboardResponseModel
import io.vallazo.ui.gamification.data.MatchLeaderboardRequestModel
import io.vallazo.ui.gamification.leaderboard.LeaderBoardActivityViewModel.LeaderboardLoadAction
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.reduce

/**
 * Any action other than NEXT_PAGE or REFRESH keeps currentPage as it is, so the same page is
 * fetched again.
 */
internal suspend fun LeaderBoardActivityViewModel.loadLeaderBoardData(action: LeaderboardLoadAction) {
    when (action) {
        LeaderboardLoadAction.NEXT_PAGE -> {
            // For example, from page 2 this fetches page 3, and if that fetch fails, the rollback
            // below sets the counter back to 2.
            currentPage++
        }

        LeaderboardLoadAction.REFRESH -> {
            currentPage = 1
        }

        else -> {}
    }
    intent {
        reduce {
            state.copy(
                loading = true
            )
        }
    }

    // Past the first page, continue after the last leaderboard already shown
    val leaderBoardId = if (currentPage > 1) {
        container.stateFlow.value.matchLeaderboardList.lastOrNull()
            ?.leaderboardId
    } else null

    // On page one leaderboardId stays null, so the request carries no last-shown entry.
    val request = MatchLeaderboardRequestModel(
        matchId = lastPageRequested,
        pageNumber = currentPage,
        pageSize = 30,
        leaderboardId = leaderBoardId
    )

    val res = gamificationRepo.getMatchLeaderboard(
        data = request,
        section = lastTotalPages
    )
    // A next page that did not load is asked for again on the next scroll.
    if (res !is Success && action == LeaderboardLoadAction.NEXT_PAGE) currentPage--
    when (res) {
        is Success -> {
            intent {
                @Suppress("UNCHECKED_CAST")
                appendMatchLeaderboard(action, res as Success<List<MatchLeaderboardResponseModel>>, this@loadLeaderBoardData)
            }
        }

        is ErrorResult -> {
            intent {
                reportError(res)
            }
        }

        CommonResults.failure -> {
            intent {
                clearLoadingState()
            }
        }

        CommonResults.sessionExpired -> {
            intent {
                stopLoadingAndComplete()
            }
        }
    }
    // The atomic flag is reset after every result kind, while the state's loading field is left to
    // the intent chosen above.
    loading.set(false)
}
