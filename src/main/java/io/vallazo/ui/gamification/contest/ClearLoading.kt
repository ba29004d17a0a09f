package io.vallazo.ui.gamification.contest

import com.walletconnect.aj1
import com.walletconnect.s78
import org.orbitmvi.orbit.syntax.simple.reduce

suspend fun s78<aj1>.clearLoading() {
    // Same reduce as emitErrorResult and emitDefaultResult, but posts no side effect.
    reduce { aj1.a(a, false, null, null, null, null, null, 62) }
}
