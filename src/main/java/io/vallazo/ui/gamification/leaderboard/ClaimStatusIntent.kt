package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.d75
import com.walletconnect.e56
import com.walletconnect.h56
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import com.walletconnect.w65
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce

internal class ClaimStatusIntent(val userLeaderboardResponse: h56<Any>) {
    suspend fun SimpleSyntax<d75, w65>.invoke() {
        reduce(StartLoadingReducer2)
        // Response must be an e56; the side effect is posted after loading is set.
        postSideEffect(w65((userLeaderboardResponse as e56<*>).b))
    }
}
