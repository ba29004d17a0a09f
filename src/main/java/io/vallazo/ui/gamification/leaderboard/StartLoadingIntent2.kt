package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.d75
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import com.walletconnect.w65
import org.orbitmvi.orbit.syntax.simple.reduce

internal class StartLoadingIntent2 {
    suspend fun SimpleSyntax<d75, w65>.invoke() {
        // Uses StartLoadingReducer3, which also only sets loading to true.
        reduce(StartLoadingReducer3)
    }
}
