/*
 * Dispatches an Orbit intent that clears the loading flag through
 * CompletedMatchesNotLoadingReducer.
 */
package io.vallazo.ui.gamification.contest

import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.reduce

internal suspend fun ContestTabFragmentViewModel.setCompletedMatchesNotLoading() = intent {
    reduce { CompletedMatchesNotLoadingReducer()(state) }
}
