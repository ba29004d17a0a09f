/*
 * Clears the contest tab loading flag in one reduce, leaving all other state fields unchanged.
 */
package io.vallazo.ui.gamification.contest

import com.walletconnect.ContestTabViewState
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce

suspend fun SimpleSyntax<ContestTabViewState, *>.clearLoading() {
    reduce { state.copy(loading = false) }
}
