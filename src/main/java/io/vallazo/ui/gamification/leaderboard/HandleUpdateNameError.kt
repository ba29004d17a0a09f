package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.d75
import com.walletconnect.e56
import com.walletconnect.h56
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import com.walletconnect.w65
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce

/**
 * Loading is cleared before the cast. A response that is not e56 throws, but loading is already
 * off.
 */
private suspend fun SimpleSyntax<d75, LeaderboardActivitySideEffect>.handleUpdateNameError(response: h56) {
    reduce(UpdateNameLoadingOffReducer)
    postSideEffect(w65((response as e56).b))
}
