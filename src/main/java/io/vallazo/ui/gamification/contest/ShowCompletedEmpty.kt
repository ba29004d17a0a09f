package io.vallazo.ui.gamification.contest

import com.walletconnect.hi1
import com.walletconnect.gi1
import com.walletconnect.ii1
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.postSideEffect

internal suspend fun SimpleSyntax<ii1, hi1>.showCompletedEmpty() {
    // Posts gi1.a as a one-off side effect and leaves the state unchanged.
    postSideEffect(gi1.a)
}
