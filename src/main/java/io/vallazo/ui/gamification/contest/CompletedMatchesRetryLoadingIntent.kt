/*
 * Dispatches an Orbit intent that runs CompletedMatchesRetryLoadingReducer on the current state.
 */
package io.vallazo.ui.gamification.contest

import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.reduce

internal suspend fun ContestTabFragmentViewModel.setCompletedMatchesRetryLoading() = intent {
    reduce { CompletedMatchesRetryLoadingReducer()(state) }
}
