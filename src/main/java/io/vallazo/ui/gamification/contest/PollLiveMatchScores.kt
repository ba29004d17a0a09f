package io.vallazo.ui.gamification.contest

import com.walletconnect.e56
import com.walletconnect.f56
import com.walletconnect.g56
import com.walletconnect.wi1
import com.walletconnect.xi1

import io.vallazo.ui.gamification.data.LiveScoreRequestModel
import io.vallazo.ui.gamification.data.MatchListResponseModel

import kotlinx.coroutines.delay

import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect

/**
 * Runs an infinite loop that fetches live match scores, writes them into the
 * matching contest models and posts a side effect with the outcome.
 */
internal suspend fun ContestTabFragmentViewModel.pollLiveMatchScores(
    matchIds: MutableList<Int>,
    scoreMap: MutableMap<Int, MatchListResponseModel>
) {
    // Never returns on its own; it stops only when the coroutine is cancelled.
    while (true) {
        // The wait comes first, so the first request goes out one full interval after polling
        // starts.
        delay(scorePollIntervalMillis)
        // An empty list skips the request but keeps looping, so ids added to the shared list later
        // still get polled.
        if (matchIds.isEmpty()) continue
        val request = LiveScoreRequestModel(matchIds)
        when (val liveScoreResult = gamificationRepo.getLiveScore(request)) {
            is g56 -> {
                liveScoreResult.a.forEach { liveScore ->
                    liveScore.matchId?.toInt()?.let { id ->
                        if (scoreMap.containsKey(id)) {
                            scoreMap[id]?.score = liveScore.score
                        }
                    }
                }
                intent { postSideEffect(xi1.a) }
            }
            is e56 -> intent { postSideEffect(wi1(liveScoreResult.b)) }
            f56.c -> intent { postSideEffect(xi1.b) }
            // This outcome posts no side effect.
            f56.d -> { /* No-op for polling */ }
        }
    }
}
