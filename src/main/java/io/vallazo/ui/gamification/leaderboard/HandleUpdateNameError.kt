package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.d75
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import com.walletconnect.w65
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import com.walletconnect.ApiResult
import com.walletconnect.ErrorResult

/**
 * Loading is cleared before the cast. A response that is not ErrorResult throws, but loading is already
 * off.
 */
private suspend fun SimpleSyntax<d75, LeaderboardActivitySideEffect>.handleUpdateNameError(response: ApiResult<*>) {
    reduce(UpdateNameLoadingOffReducer)
    postSideEffect(w65((response as ErrorResult).message))
}
