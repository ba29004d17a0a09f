package io.vallazo.ui.gamification.contest

import com.walletconnect.aj1
import com.walletconnect.e56
import com.walletconnect.s78
import com.walletconnect.wi1
import org.orbitmvi.orbit.syntax.simple.postSideEffect

/**
 * Only the response's b field is passed on as the side effect.
 */
internal suspend fun s78<aj1>.postCompletedMatchesError(completeMatchesResponse: e56) {
    postSideEffect(wi1(completeMatchesResponse.b))
}
