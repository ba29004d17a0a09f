package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.d75
import com.walletconnect.s78
import com.walletconnect.w65
import org.orbitmvi.orbit.syntax.simple.reduce

internal class StartLoadingIntent {
    suspend fun s78<d75, w65>.invoke() {
        // Only loading changes to true, through StartLoadingReducer; other state fields untouched.
        reduce(StartLoadingReducer)
    }
}
