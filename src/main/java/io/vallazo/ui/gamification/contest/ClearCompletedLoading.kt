/*
 * Switches the tab's loading flag off through ClearCompletedLoadingReducer, and must run inside an
 * Orbit intent because reduce needs SimpleSyntax.
 */
package io.vallazo.ui.gamification.contest

import com.walletconnect.ContestQuizTabViewState
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce

internal suspend fun SimpleSyntax<ContestQuizTabViewState, *>.clearCompletedLoading() {
    reduce(ClearCompletedLoadingReducer)
}
