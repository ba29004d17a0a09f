/*
 * Stores the given match in the screen state through an Orbit reducer, replacing the match held
 * before and leaving the other fields unchanged.
 */
package io.vallazo.ui.gamification.leaderboard

import io.vallazo.ui.gamification.data.MatchListResponseModel
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.reduce

fun LeaderBoardActivityViewModel.setMatchListResponse(
    matchListResponseModel: MatchListResponseModel
) {
    intent {
        reduce {
            state.copy(
                matchListResponseModel = matchListResponseModel
            )
        }
    }
}
