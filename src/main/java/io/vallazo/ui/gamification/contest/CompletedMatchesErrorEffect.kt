/*
 * Turns a failed completed-matches result into an ApiError side effect that carries only its
 * message; the loader posts it for e56 results after decrementing currentPage.
 */
package io.vallazo.ui.gamification.contest

import com.walletconnect.ApiError
import com.walletconnect.ContestTabFragmentSideEffect
import com.walletconnect.ContestTabViewState
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import com.walletconnect.ErrorResult

internal suspend fun SimpleSyntax<ContestTabViewState, ContestTabFragmentSideEffect>.postCompletedMatchesError(completeMatchesResponse: ErrorResult) {
    postSideEffect(ApiError(completeMatchesResponse.message))
}
