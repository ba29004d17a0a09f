/*
 * Switches the shared loading flag on through SetLiveLoadingReducer, and can only run inside an
 * Orbit intent.
 */
package io.vallazo.ui.gamification.contest

import com.walletconnect.ContestQuizTabViewState
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce

internal suspend fun SimpleSyntax<ContestQuizTabViewState, *>.setLiveLoading() {
    reduce(SetLiveLoadingReducer)
}
