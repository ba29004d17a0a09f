/*
 * Stores loaded live and upcoming match lists and tabs in the contest tab state in one reduce,
 * with loading set from loadCompleted.
 */
package io.vallazo.ui.gamification.contest

import com.walletconnect.ContestTabViewState
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce

/**
 * An empty matchTabs keeps the current tabs rather than clearing them.
 */
suspend fun SimpleSyntax<ContestTabViewState, *>.applyMatchLists(
    loadCompleted: Boolean,
    liveMatchList: List<ContestAdapterData>,
    upcomingMatchList: List<ContestAdapterData>,
    matchTabs: List<MatchTabData>,
) = reduce {
    // Mask 24 keeps the fourth and fifth fields of the current state
    state.copy(
        loading = loadCompleted,
        liveMatchesList = liveMatchList,
        upcomingMatchesList = upcomingMatchList,
        matchTabs = matchTabs.ifEmpty { state.matchTabs },
    )
}
