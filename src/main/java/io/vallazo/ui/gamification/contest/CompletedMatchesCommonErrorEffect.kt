/*
 * Posts the NavigateBack side effect for completed matches; loadCompletedMatches calls it inside
 * an intent when the repository reports sessionExpired, after restoring currentPage.
 */
package io.vallazo.ui.gamification.contest

import com.walletconnect.ContestSideEffects
import com.walletconnect.ContestTabFragmentSideEffect
import com.walletconnect.ContestTabViewState
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.postSideEffect

internal suspend fun SimpleSyntax<ContestTabViewState, ContestTabFragmentSideEffect>.postCompletedMatchesCommonError() {
    postSideEffect(ContestSideEffects.NavigateBack)
}
