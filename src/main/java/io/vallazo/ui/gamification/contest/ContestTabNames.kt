package io.vallazo.ui.gamification.contest

import com.walletconnect.AnalyticsLogger
import com.walletconnect.ContestTabViewState

// The names the contests tab uses for its match list: the list's adapter and the
// state's cards.

/** MatchListingAdapter: the match cards adapter of the contests tab (ContestCardAdapter). */
typealias MatchListingAdapter = ContestCardAdapter

/**
 * MatchListingAdapter built with one listener per card action: play sets the team, the card's
 * view opens the live leaderboard, invite shares the contest; isInternal shows the invite button.
 */
fun MatchListingAdapter(
    list: List<ContestAdapterData>,
    analyticsLogger: AnalyticsLogger,
    setTeamListener: (ContestAdapterData) -> Unit,
    joinContestListener: (ContestAdapterData) -> Unit,
    watchLiveListener: (ContestAdapterData) -> Unit,
    isInternal: Boolean,
): ContestCardAdapter = ContestCardAdapter(
    list, analyticsLogger,
    { data, _ -> setTeamListener(data) },
    { data, _ -> watchLiveListener(data) },
    { data, _ -> joinContestListener(data) },
    isInternal
)

/** The state's cards of each list. */
val ContestTabViewState.liveContests: List<ContestAdapterData.ContestCardData>
    get() = liveMatchesList.filterIsInstance<ContestAdapterData.ContestCardData>()
val ContestTabViewState.upcomingContests: List<ContestAdapterData.ContestCardData>
    get() = upcomingMatchesList.filterIsInstance<ContestAdapterData.ContestCardData>()
val ContestTabViewState.completedContests: List<ContestAdapterData.ContestCardData>
    get() = completedMatchesList.filterIsInstance<ContestAdapterData.ContestCardData>()
