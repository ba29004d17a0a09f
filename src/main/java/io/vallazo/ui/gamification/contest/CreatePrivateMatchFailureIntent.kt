/*
 * Dispatches an Orbit intent that replaces the state with what CreatePrivateMatchFailureReducer
 * returns for it.
 */
package io.vallazo.ui.gamification.contest

import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.reduce

internal suspend fun ContestTabFragmentViewModel.failCreatePrivateMatch() = intent {
    reduce { CreatePrivateMatchFailureReducer(state) }
}
