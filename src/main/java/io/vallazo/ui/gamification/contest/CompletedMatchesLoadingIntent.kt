/*
 * Dispatches an Orbit intent that marks the completed-matches state as loading through
 * CompletedMatchesLoadingReducer.
 */
package io.vallazo.ui.gamification.contest

import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.reduce

internal suspend fun ContestTabFragmentViewModel.setCompletedMatchesLoading() = intent {
    reduce { CompletedMatchesLoadingReducer()(state) }
}
