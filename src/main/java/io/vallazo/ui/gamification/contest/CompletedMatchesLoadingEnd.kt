/*
 * Reduces state with CompletedMatchesLoadingEndReducer; loadCompletedMatches runs this once after
 * every response branch, before clearing isLoading.
 */
package io.vallazo.ui.gamification.contest

import com.walletconnect.ContestTabViewState
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce

internal suspend fun SimpleSyntax<ContestTabViewState, *>.resetCompletedMatchesLoading() {
    reduce(CompletedMatchesLoadingEndReducer)
}
