/*
 * On an error response, sets the loading flag through StartLoadingReducer2 and only then posts an
 * Error side effect carrying the response's message.
 */
package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.LeaderBoardScreenViewSideEffect
import com.walletconnect.LeaderBoardScreenViewState
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import com.walletconnect.ApiResult
import com.walletconnect.ErrorResult
import com.walletconnect.h56

internal class ClaimStatusIntent(val userLeaderboardResponse: h56<Any>) {
    suspend fun SimpleSyntax<LeaderBoardScreenViewState, LeaderBoardScreenViewSideEffect>.invoke() {
        reduce(StartLoadingReducer2)
        // The response must be an ErrorResult, otherwise this cast throws before any side effect
        // is posted.
        postSideEffect(LeaderBoardScreenViewSideEffect.Error((userLeaderboardResponse as ErrorResult).message))
    }
}
