/*
 * Repeatedly requests scores for the given match IDs, copies each returned score onto its model in
 * scoreMap and tells the UI the outcome through an Orbit side effect. Both collections are read
 * fresh on every pass, so IDs a caller adds or removes count from the next cycle. The loop has no
 * exit and ends only when the calling coroutine is cancelled during delay.
 */
package io.vallazo.ui.gamification.contest


import com.walletconnect.ContestSideEffects
import com.walletconnect.ApiError
import io.vallazo.ui.gamification.data.LiveScoreRequestModel
import io.vallazo.ui.gamification.data.LiveScoreResponseModel
import io.vallazo.ui.gamification.data.MatchListResponseModel

import kotlinx.coroutines.delay

import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import com.walletconnect.CommonResults
import com.walletconnect.ErrorResult
import com.walletconnect.Success

/**
 * Runs an infinite loop that fetches live match scores, writes them into the
 * matching contest models and posts a side effect with the outcome.
 */
internal suspend fun ContestTabFragmentViewModel.pollLiveMatchScores(
    matchIds: MutableList<Int>,
    scoreMap: MutableMap<Int, MatchListResponseModel>
) {
    while (true) {
        delay(scorePollIntervalMillis)
        // With no IDs the request is skipped but the loop keeps waiting, so later IDs are still
        // polled.
        if (matchIds.isEmpty()) continue
        val request = LiveScoreRequestModel(matchIds)
        when (val liveScoreResult = gamificationRepo.getLiveScore(request)) {
            is Success -> {
                @Suppress("UNCHECKED_CAST")
                (liveScoreResult.data as List<LiveScoreResponseModel>).forEach { liveScore ->
                    liveScore.matchId?.toInt()?.let { id ->
                        if (scoreMap.containsKey(id)) {
                            // Scores for IDs not in scoreMap are dropped; for known IDs the stored
                            // model is changed in place.
                            scoreMap[id]?.score = liveScore.score
                        }
                    }
                }
                // Posted after every successful reply, even if no score changed.
                intent { postSideEffect(ContestSideEffects.LiveScoreUpdate) }
            }
            is ErrorResult -> intent { postSideEffect(ApiError(liveScoreResult.message)) }
            // Polling continues after this side effect, because nothing breaks the loop.
            CommonResults.sessionExpired -> intent { postSideEffect(ContestSideEffects.NavigateBack) }
            // Any other failure waits silently for the next interval.
            CommonResults.failure -> { /* No-op for polling */ }
        }
    }
}
