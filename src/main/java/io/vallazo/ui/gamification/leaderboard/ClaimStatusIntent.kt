package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.d75
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import com.walletconnect.w65
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import com.walletconnect.ApiResult
import com.walletconnect.ErrorResult

internal class ClaimStatusIntent(val userLeaderboardResponse: ApiResult<Any>) {
    suspend fun SimpleSyntax<d75, w65>.invoke() {
        reduce(StartLoadingReducer2)
        // Response must be an ErrorResult; the side effect is posted after loading is set.
        postSideEffect(w65((userLeaderboardResponse as ErrorResult<*>).b))
    }
}
