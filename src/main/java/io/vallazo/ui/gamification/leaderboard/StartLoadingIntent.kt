package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.d75
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import com.walletconnect.w65
import org.orbitmvi.orbit.syntax.simple.reduce

internal class StartLoadingIntent {
    suspend fun SimpleSyntax<d75, w65>.invoke() {
        // Only loading changes to true, through StartLoadingReducer; other state fields untouched.
        reduce(StartLoadingReducer)
    }
}
