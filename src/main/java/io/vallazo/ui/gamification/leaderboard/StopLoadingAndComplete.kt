package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.LeaderBoardScreenViewSideEffect
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import com.walletconnect.LeaderBoardScreenViewState
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce

/**
 * The state is reduced before LeaderBoardScreenViewSideEffect.LoadingDone is posted, so the effect follows the state change.
 */
internal suspend fun SimpleSyntax<LeaderBoardScreenViewState, LeaderBoardScreenViewSideEffect>.stopLoadingAndComplete() {
    reduce(SetLoadingFalse)
    postSideEffect(LeaderBoardScreenViewSideEffect.LoadingDone)
}
