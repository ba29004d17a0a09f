package io.vallazo.ui.gamification.contest

import com.walletconnect.aj1
import com.walletconnect.s78
import com.walletconnect.xi1
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce

suspend fun s78<aj1>.emitDefaultResult() {
    reduce { aj1.a(a, false, null, null, null, null, null, 62) }
    // Reduces state first, then posts xi1.b, in the same order as emitErrorResult.
    postSideEffect(xi1.b)
}
