package io.vallazo.ui.gamification.contest

import com.walletconnect.aj1
import com.walletconnect.s78
import com.walletconnect.xi1
import org.orbitmvi.orbit.syntax.simple.postSideEffect

/**
 * Posts a fixed side effect that carries no response data.
 */
internal suspend fun s78<aj1>.postCompletedMatchesCommonError() {
    postSideEffect(xi1)
}
