package io.vallazo.ui.gamification.contest

import com.walletconnect.aj1
import com.walletconnect.s78
import com.walletconnect.wi1
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import com.walletconnect.ErrorResult

/**
 * Only the response's b field is passed on as the side effect.
 */
internal suspend fun s78<aj1>.postCompletedMatchesError(completeMatchesResponse: ErrorResult) {
    postSideEffect(wi1(completeMatchesResponse.b))
}
