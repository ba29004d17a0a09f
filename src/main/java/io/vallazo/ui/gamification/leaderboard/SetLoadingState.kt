package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.d75
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce

/**
 * Marks loading before a request, keeping all other state fields unchanged.
 */
internal suspend fun SimpleSyntax<d75, *>.setLoadingState() {
    reduce(SetLoadingTrue)
}
