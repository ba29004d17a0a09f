package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.LeaderBoardScreenViewSideEffect
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import com.walletconnect.LeaderBoardScreenViewState
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce

/**
 * Posts the same LeaderBoardScreenViewSideEffect.LoadingDone as stopLoadingAndComplete, but with a different reducer applied first.
 */
internal suspend fun SimpleSyntax<LeaderBoardScreenViewState, LeaderBoardScreenViewSideEffect>.startLoadingAndComplete() {
    reduce(StartLoadingForDone)
    postSideEffect(LeaderBoardScreenViewSideEffect.LoadingDone)
}
