/*
 * Builds the contest tab state after matches load: loading takes the current value of
 * loadCompleted, and the live and upcoming lists replace the old ones. For matchTabs, an empty
 * list (the logged-in case with no matches) keeps the tabs already in state, while a non-empty
 * list replaces them.
 */
package io.vallazo.ui.gamification.contest

import com.walletconnect.ContestTabViewState
import org.orbitmvi.orbit.syntax.simple.SimpleContext

import kotlin.jvm.internal.Ref

class MatchesListLoadedReducer(
    private val loadCompleted: Ref.BooleanRef,
    private val liveMatchList: List<ContestAdapterData>,
    private val upcomingMatchList: List<ContestAdapterData>,
    private val matchTabs: List<MatchTabData>
) : (SimpleContext<ContestTabViewState>) -> ContestTabViewState {
    override fun invoke(context: SimpleContext<ContestTabViewState>): ContestTabViewState {
        val state = context.state as ContestTabViewState
        return state.copy(
            loading = loadCompleted.element,
            liveMatchesList = liveMatchList,
            upcomingMatchesList = upcomingMatchList,
            matchTabs = matchTabs.ifEmpty {

                state.matchTabs
            },
        )
    }
}
