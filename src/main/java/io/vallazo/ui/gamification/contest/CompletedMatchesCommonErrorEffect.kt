package io.vallazo.ui.gamification.contest

import com.walletconnect.ContestTabFragmentSideEffect
import com.walletconnect.aj1
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import com.walletconnect.xi1
import org.orbitmvi.orbit.syntax.simple.postSideEffect

/**
 * Posts a fixed side effect that carries no response data.
 */
internal suspend fun SimpleSyntax<aj1, ContestTabFragmentSideEffect>.postCompletedMatchesCommonError() {
    postSideEffect(xi1)
}
