package io.vallazo.ui.gamification.contest

import com.walletconnect.aj1
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce

/**
 * An empty matchTabs keeps the current tabs in a.f; both match lists are always replaced, even
 * when empty.
 */
suspend fun SimpleSyntax<aj1, *>.applyMatchLists(
    loadCompleted: Boolean,
    liveMatchList: List<ContestAdapterData>,
    upcomingMatchList: List<ContestAdapterData>,
    matchTabs: List<MatchTabData>,
) = reduce {
    // Mask 24 keeps the fourth and fifth fields of the current state
    aj1.a(
        a,
        loadCompleted,
        liveMatchList,
        upcomingMatchList,
        null,
        null,
        matchTabs.ifEmpty { a.f },
        24,
    )
}
