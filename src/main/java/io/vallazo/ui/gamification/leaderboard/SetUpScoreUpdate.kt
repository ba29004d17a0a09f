/*
 * Polls the live score of one match in an endless loop. After each wait it asks the repository for
 * that match's score. On success it writes the score into the match held in the state and posts
 * the match; on an error it posts the message. The loop ends only when the calling coroutine is
 * cancelled, as delay is cancellable.
 */
package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.CommonResults
import com.walletconnect.ErrorResult
import com.walletconnect.LeaderBoardScreenViewSideEffect
import com.walletconnect.Success
import io.vallazo.ui.gamification.data.LiveScoreRequestModel
import io.vallazo.ui.gamification.data.LiveScoreResponseModel
import io.vallazo.ui.gamification.data.MatchListResponseModel
import kotlinx.coroutines.delay
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect

internal suspend fun LeaderBoardActivityViewModel.setUpScoreUpdate(
    matchListResponseModel: MatchListResponseModel
) {
    while (true) {
        // The wait comes before each request, so the first score arrives only after one full
        // interval.
        delay(scorePollIntervalMs)
        val matchIds = LiveScoreRequestModel(listOf(matchListResponseModel.id ?: -1))

        when (val response = gamificationRepo.getLiveScore(matchIds)) {
            is Success -> {
                // If no entry matches, a null score is stored; the match is posted with its new score.
                val scoreData =
                    (response.data as List<LiveScoreResponseModel>).firstOrNull { it.matchId?.toInt() == matchListResponseModel.id }
                intent {
                    // The score is set on the existing match object in place rather than through a
                    // reducer, so the state object is not replaced.
                    state.matchListResponseModel?.score = scoreData?.score
                    postSideEffect(
                        LeaderBoardScreenViewSideEffect.MatchLoaded(state.matchListResponseModel)
                    )
                }
            }

            is ErrorResult -> {
                intent {
                    postSideEffect(
                        LeaderBoardScreenViewSideEffect.Error(response.message)
                    )
                }
            }

            // A failed or expired request changes nothing, and polling continues.
            CommonResults.failure, CommonResults.sessionExpired -> {}
        }
    }
}
