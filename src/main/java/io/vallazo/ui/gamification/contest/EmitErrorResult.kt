/*
 * Ends loading and reports an API failure as an ApiError side effect that carries the error
 * message.
 */
package io.vallazo.ui.gamification.contest

import com.walletconnect.ApiError
import com.walletconnect.ContestTabFragmentSideEffect
import com.walletconnect.ContestTabViewState
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import com.walletconnect.ApiResult
import com.walletconnect.ErrorResult

suspend fun SimpleSyntax<ContestTabViewState, ContestTabFragmentSideEffect>.emitErrorResult(response: ApiResult<*>) {
    reduce { state.copy(loading = false) }
    // Precondition: response must be an ErrorResult, since any other ApiResult makes this cast
    // throw ClassCastException.
    postSideEffect(ApiError((response as ErrorResult).message))
}
