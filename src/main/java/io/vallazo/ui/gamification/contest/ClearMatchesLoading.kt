/*
 * Turns the shared loading flag off through ClearMatchesLoadingReducer, and must be called inside
 * an Orbit intent block.
 */
package io.vallazo.ui.gamification.contest

import com.walletconnect.ContestQuizTabViewState
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce

internal suspend fun SimpleSyntax<ContestQuizTabViewState, *>.clearMatchesLoading() {
    reduce(ClearMatchesLoadingReducer)
}
