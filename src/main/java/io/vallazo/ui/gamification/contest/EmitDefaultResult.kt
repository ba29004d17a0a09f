/*
 * Ends the contest tab's loading state, then posts a NavigateBack side effect; the reduce runs
 * first, so the state shows loading false before navigation is requested.
 */
package io.vallazo.ui.gamification.contest

import com.walletconnect.ContestSideEffects
import com.walletconnect.ContestTabFragmentSideEffect
import com.walletconnect.ContestTabViewState
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce

suspend fun SimpleSyntax<ContestTabViewState, ContestTabFragmentSideEffect>.emitDefaultResult() {
    reduce { state.copy(loading = false) }
    postSideEffect(ContestSideEffects.NavigateBack)
}
