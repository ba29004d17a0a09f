package io.vallazo.ui.gamification.contest

import com.walletconnect.aj1
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce

suspend fun SimpleSyntax<aj1, *>.clearLoading() {
    // Same reduce as emitErrorResult and emitDefaultResult, but posts no side effect.
    reduce { aj1.a(state, false, null, null, null, null, null, 62) }
}
