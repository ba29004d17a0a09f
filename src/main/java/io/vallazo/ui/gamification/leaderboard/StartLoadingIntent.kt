/*
 * Orbit intent that only reduces the leaderboard state with StartLoadingReducer, turning loading
 * on and leaving every other field untouched.
 */
package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.LeaderBoardScreenViewSideEffect
import com.walletconnect.LeaderBoardScreenViewState
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce

internal class StartLoadingIntent {
    suspend fun SimpleSyntax<LeaderBoardScreenViewState, LeaderBoardScreenViewSideEffect>.invoke() {
        reduce(StartLoadingReducer)
    }
}
