package io.vallazo.ui.gamification.contest

import com.walletconnect.ContestTabFragmentSideEffect
import com.walletconnect.aj1
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import com.walletconnect.xi1
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce

suspend fun SimpleSyntax<aj1, ContestTabFragmentSideEffect>.emitDefaultResult() {
    reduce { aj1.a(state, false, null, null, null, null, null, 62) }
    // Reduces state first, then posts xi1.b, in the same order as emitErrorResult.
    postSideEffect(xi1.b)
}
