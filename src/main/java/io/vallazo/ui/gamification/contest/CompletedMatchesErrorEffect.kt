package io.vallazo.ui.gamification.contest

import com.walletconnect.ContestTabFragmentSideEffect
import com.walletconnect.aj1
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import com.walletconnect.wi1
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import com.walletconnect.ErrorResult

/**
 * Only the response's b field is passed on as the side effect.
 */
internal suspend fun SimpleSyntax<aj1, ContestTabFragmentSideEffect>.postCompletedMatchesError(completeMatchesResponse: ErrorResult) {
    postSideEffect(wi1(completeMatchesResponse.b))
}
