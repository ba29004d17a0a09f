package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.h56
import com.walletconnect.e56
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import com.walletconnect.d75
import com.walletconnect.w65
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce

/**
 * The response must be an e56, because the cast throws otherwise; its b field becomes the w65 side
 * effect.
 */
internal suspend fun SimpleSyntax<d75, LeaderboardActivitySideEffect>.showPlayerLeaderboardError(playerLeaderboardResponse: h56) {
    reduce(StartLoadingForError)
    postSideEffect(w65((playerLeaderboardResponse as e56).b))
}
