/*
 * Sets loading to true in the contest quiz tab state, inside any Orbit intent.
 */
package io.vallazo.ui.gamification.contest

import com.walletconnect.ContestQuizTabViewState
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce

internal suspend fun <SE : Any> SimpleSyntax<ContestQuizTabViewState, SE>.updateUserInfoLoading() {
    reduce { state.copy(loading = true) }
}
