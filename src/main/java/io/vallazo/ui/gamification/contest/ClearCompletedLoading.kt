package io.vallazo.ui.gamification.contest

import com.walletconnect.ii1
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce

/**
 * Runs after every completed-games fetch, whatever result type came back.
 */
internal suspend fun SimpleSyntax<ii1, *>.clearCompletedLoading() {
    reduce(ClearCompletedLoadingReducer)
}
