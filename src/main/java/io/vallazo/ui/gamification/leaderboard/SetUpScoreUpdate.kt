package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.Empty
import com.walletconnect.ErrorResult
import com.walletconnect.Loading
import com.walletconnect.ScoreError
import com.walletconnect.ScoreLoading
import com.walletconnect.ScoreUpdated
import com.walletconnect.Success
import io.vallazo.ui.gamification.data.LiveScoreRequestModel
import io.vallazo.ui.gamification.data.MatchListResponseModel
import kotlinx.coroutines.delay
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect

/**
 * Polls forever and stops only when the calling coroutine is cancelled, which delay observes.
 */
internal suspend fun LeaderBoardActivityViewModel.setUpScoreUpdate(
    matchListResponseModel: MatchListResponseModel
) {
    while (true) {
        // Waits before the first request too, so the first score arrives one interval after start.
        delay(scorePollIntervalMs)
        // A null match id is sent as -1.
        val matchIds = LiveScoreRequestModel(listOf(matchListResponseModel.id ?: -1))

        when (val response = gamificationRepo.getLiveScore(matchIds)) {
            is Success -> {
                // If no entry matches, a null score is stored and posted.
                val scoreData =
                    response.data.firstOrNull { it.matchId == matchListResponseModel.id }
                intent {
                    state.matchListResponseModel?.score = scoreData?.score
                    postSideEffect(
                        ScoreUpdated(scoreData?.score)
                    )
                }
            }

            is ErrorResult -> {
                intent {
                    postSideEffect(
                        ScoreError(response.error)
                    )
                }
            }

            Loading -> {
                intent {
                    postSideEffect(
                        ScoreLoading
                    )
                }
            }

            // Empty results change nothing, and polling continues.
            Empty -> {}
        }
    }
}
