package io.vallazo.ui.gamification.contest

import com.walletconnect.ContestTabFragmentSideEffect
import com.walletconnect.aj1
import com.walletconnect.e56
import com.walletconnect.h56
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import com.walletconnect.wi1
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce

suspend fun SimpleSyntax<aj1, ContestTabFragmentSideEffect>.emitErrorResult(response: h56) {
    reduce { aj1.a(state, false, null, null, null, null, null, 62) }
    // Throws ClassCastException unless response is an e56, after the state has already been
    // reduced.
    postSideEffect(wi1((response as e56).b))
}
