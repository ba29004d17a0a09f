package io.vallazo.ui.gamification.contest

import com.walletconnect.aj1
import org.orbitmvi.orbit.syntax.simple.SimpleContext

import kotlin.jvm.internal.Ref

/**
 * loadCompleted is a shared Ref, so its value is read when the reducer runs, not when it is built.
 */
class MatchesListLoadedReducer(
    private val loadCompleted: Ref.BooleanRef,
    private val liveMatchList: List<ContestAdapterData>,
    private val upcomingMatchList: List<ContestAdapterData>,
    private val matchTabs: List<MatchTabData>
) : (SimpleContext<aj1>) -> aj1 {
    override fun invoke(context: SimpleContext<aj1>): aj1 {
        val state = context.state as aj1
        return aj1.a(
            state,
            loadCompleted.element,
            liveMatchList,
            upcomingMatchList,
            null,
            null,
            // keep the current tabs when no new ones were computed
            matchTabs.ifEmpty {
                // An empty tab list keeps the tabs already in state.f.
                state.f
            },
            24
        )
    }
}
