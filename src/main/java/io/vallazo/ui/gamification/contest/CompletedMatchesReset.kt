/*
 * Applies CompletedMatchesResetReducer, so the only state change is loading set to false.
 */
package io.vallazo.ui.gamification.contest

import com.walletconnect.ContestTabViewState
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce

internal suspend fun SimpleSyntax<ContestTabViewState, *>.resetCompletedMatches() {
    reduce(CompletedMatchesResetReducer)
}
