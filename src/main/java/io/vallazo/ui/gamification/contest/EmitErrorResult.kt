package io.vallazo.ui.gamification.contest

import com.walletconnect.ContestTabFragmentSideEffect
import com.walletconnect.aj1
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import com.walletconnect.wi1
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import com.walletconnect.ApiResult
import com.walletconnect.ErrorResult

suspend fun SimpleSyntax<aj1, ContestTabFragmentSideEffect>.emitErrorResult(response: ApiResult<*>) {
    reduce { aj1.a(state, false, null, null, null, null, null, 62) }
    // Throws ClassCastException unless response is an ErrorResult, after the state has already been
    // reduced.
    postSideEffect(wi1((response as ErrorResult).message))
}
