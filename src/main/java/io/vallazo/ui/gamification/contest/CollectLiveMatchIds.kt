/*
 * Walks the live list in the current view state and fills the two caller-owned collections that
 * the score poller later reads, so polling must start only after this has run.
 */
package io.vallazo.ui.gamification.contest

import com.walletconnect.ContestTabViewState
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax

import io.vallazo.ui.gamification.data.MatchListResponseModel

/**
 * Collects IDs of all LIVE matches and builds the scoreMap for polling.
 */
internal fun SimpleSyntax<ContestTabViewState, *>.collectLiveMatchIds(
    outMatchIds: MutableList<Int>,
    scoreMap: MutableMap<Int, MatchListResponseModel>
) {
    state.liveMatchesList.forEach { adapterData ->
        if (adapterData.type == ContestAdapterViewType.CONTEST_CARD) {
            // The cast assumes every CONTEST_CARD entry is a ContestCardData.
            val contestCard = adapterData as ContestAdapterData.ContestCardData
            if (contestCard.matchState == MatchState.LIVE) {
                // Cards with a null id are skipped, and a repeated id is added to the list twice
                // while the map keeps the last card.
                contestCard.contestData.id?.let { id ->
                    outMatchIds.add(id.toInt())
                    // The map holds the card's own model object, so later score writes reach the
                    // card in state.
                    scoreMap[id.toInt()] = contestCard.contestData
                }
            }
        }
    }
}
