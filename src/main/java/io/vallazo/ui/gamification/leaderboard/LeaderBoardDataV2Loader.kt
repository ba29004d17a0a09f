/*
 * Loads leaderboard data for the screen in one pass. It marks loading, picks the prize tier
 * covering the user's rank from the match data already in state, and requests the user leaderboard
 * only when an access token is stored. It then requests the player leaderboard and finally hands
 * the original action to the view model's loadLeaderBoardData. Each result reaches state through
 * an orbit intent on the view model.
 */
package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.SessionPrefs
import com.walletconnect.ApiResult
import kotlin.jvm.internal.Ref
import org.orbitmvi.orbit.syntax.simple.reduce
import io.vallazo.ui.gamification.data.PlayerLeaderboardRequestModel
import io.vallazo.ui.gamification.data.Prizes
import io.vallazo.ui.gamification.data.UserLeaderboardRequestModel
import org.orbitmvi.orbit.syntax.simple.intent
import com.walletconnect.CommonResults
import com.walletconnect.ErrorResult
import com.walletconnect.Success
import com.walletconnect.e56
import com.walletconnect.g56

class LeaderBoardDataV2Loader(
    private val viewModel: LeaderBoardActivityViewModel,
    private val action: LeaderBoardActivityViewModel.LeaderboardLoadAction
) {

    suspend fun load() {
        viewModel.intent { setLoadingState() }
        // Match data is read from state, such as the value LiveMatchDataLoader stores; while it is
        // null no tier is chosen and isJoined stays false.
        val matchData = viewModel.container.stateFlow.value.matchListResponseModel
        var prize: Prizes? = null
        var isJoined = false
        if (matchData != null) {
            // Find the prize tier whose rank range covers the user's rank
            for (item in matchData.prizes) {
                // A missing user entry falls back to 99999999, so it matches only a tier whose
                // range reaches that high; null tier bounds count as 0. For example, tiers 1..10
                // and 11..50 with rank 25 pick the second tier and set isJoined.
                val rank = matchData.userLeaderBoard?.rank ?: 99999999
                if (rank >= item.startRank ?: 0 && rank <= item.endRank ?: 0) {
                    prize = item
                    isJoined = true
                    // When tier ranges overlap, the first matching tier in list order wins.
                    break
                }
            }
        }

        // When the empty-string check returns true, the user leaderboard call is skipped. The player leaderboard
        // below is still requested.
        if (!(SessionPrefs.mPrefs.getString("access_token", "") == "")) {
            // The request carries lastPageRequested and a flag that is 1 when a prize tier was
            // found and 0 otherwise, with lastTotalPages passed alongside.
            when (
                val resultOfUserLeaderboard =
                    viewModel.gamificationRepo.getUserPlayerLeaderboard(
                        UserLeaderboardRequestModel(
                            viewModel.lastPageRequested,
                            null,
                            if (isJoined) 1 else 0
                        ), viewModel.lastTotalPages
                    )
            ) {
                is g56 -> {
                    // The chosen tier, possibly null, is wrapped in a Ref.ObjectRef and handed to
                    // the reducer together with the raw result.
                    viewModel.intent { reduce(UserLeaderboardReducer(resultOfUserLeaderboard as ApiResult<Any>, Ref.ObjectRef<Prizes>().apply { element = prize })) }
                }

                is e56 -> {
                    viewModel.intent { reportError(resultOfUserLeaderboard) }
                }

                CommonResults.failure -> {
                    viewModel.intent { clearLoadingState() }
                }

                CommonResults.sessionExpired -> {
                    viewModel.intent { finishLoading() }
                }
            }
        }

        // This request runs whether the user call was skipped, succeeded or failed, so the player
        // list is always asked for.
        when (
            val result =
                viewModel.gamificationRepo.getPlayerLeaderboard(
                    PlayerLeaderboardRequestModel(viewModel.lastPageRequested)
                )
        ) {
            is Success -> viewModel.intent { applyPlayerLeaderboard(result) }
            is ErrorResult -> viewModel.intent { showPlayerLeaderboardError(result) }
            CommonResults.failure -> viewModel.intent { clearLoading() }
            CommonResults.sessionExpired -> viewModel.intent { startLoadingAndComplete() }
        }

        // Runs only after both requests have returned, passing the constructor's action on
        // unchanged.
        viewModel.loadLeaderBoardData(action)
    }
}
