/*
 * Carries a leaderboard response and a prize reference into UserLeaderboardReducer, which reads
 * both only when Orbit applies the reduction, not when this intent is built.
 */
package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.LeaderBoardScreenViewSideEffect
import com.walletconnect.LeaderBoardScreenViewState
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import io.vallazo.ui.gamification.data.Prizes
import kotlin.jvm.internal.Ref
import org.orbitmvi.orbit.syntax.simple.reduce
import com.walletconnect.ApiResult
import com.walletconnect.h56

/**
 * Because prizeData is a mutable reference, whatever its element holds when the reducer runs is
 * what lands in the state.
 */
internal class UserLeaderboardIntent(val userLeaderboardResponse: h56<Any>, val prizeData : Ref.ObjectRef<Prizes>) {
    suspend fun SimpleSyntax<LeaderBoardScreenViewState, LeaderBoardScreenViewSideEffect>.invoke() {
        reduce(
            UserLeaderboardReducer(userLeaderboardResponse, prizeData)
        )
    }
}
