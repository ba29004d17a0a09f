package io.vallazo.ui.gamification.leaderboard

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import com.walletconnect.d75
import com.walletconnect.w65
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import com.walletconnect.ApiResult
import com.walletconnect.ErrorResult

/**
 * The response must be an ErrorResult, because the cast throws otherwise; its b field becomes the w65 side
 * effect.
 */
internal suspend fun SimpleSyntax<d75, LeaderboardActivitySideEffect>.showPlayerLeaderboardError(playerLeaderboardResponse: ApiResult<*>) {
    reduce(StartLoadingForError)
    postSideEffect(w65((playerLeaderboardResponse as ErrorResult).message))
}
