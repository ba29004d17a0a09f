package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.d75
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import com.walletconnect.z65
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce

/**
 * Loading is cleared first. Then type and newValue go unchanged into the z65 side effect.
 */
private suspend fun SimpleSyntax<d75, LeaderboardActivitySideEffect>.requestUpdateName(type: String, newValue: String) {
    reduce(UpdateNameLoadingOffReducer)
    postSideEffect(z65(type, newValue))
}
