package io.vallazo.ui.gamification.contest

import com.walletconnect.ContestTabViewState
import com.walletconnect.SessionPrefs
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax

suspend fun SimpleSyntax<ContestTabViewState, *>.afterMatchLoad(
    vm: ContestTabFragmentViewModel,
    loadCompleted: Boolean,
) {
    vm.setupLiveMatchScoreRefresh()
    vm.setupUpcomingCardTimers()
    // Fetches completed matches only when b and c are both empty and the empty access-token check on
    // access_token returns false.
    if (state.liveMatchesList.isEmpty() && state.upcomingMatchesList.isEmpty() && (SessionPrefs.mPrefs.getString("access_token", "") == "")
            .not()
    ) {
        vm.getCompletedMatches(loadCompleted)
    }
}
