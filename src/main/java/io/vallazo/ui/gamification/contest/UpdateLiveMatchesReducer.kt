/*
 * Reducer that writes a prepared live match list into the contest tab state along with a loading
 * flag and tab list.
 */
package io.vallazo.ui.gamification.contest

import org.orbitmvi.orbit.syntax.simple.SimpleContext
import com.walletconnect.ContestQuizTabViewState
import kotlin.jvm.internal.Ref

/**
 * loadCompleted is read when invoke runs, not when the reducer is built, and an empty matchTabs
 * keeps the current tabs, so tabs [A, B] stay when [] is passed.
 */
internal class UpdateLiveMatchesReducer(
    private val loadCompleted: Ref.BooleanRef,
    private val liveMatchList: List<ContestQuizCardData>,
    private val matchTabs: List<QuizTabData>,
) : Function1<SimpleContext<ContestQuizTabViewState>, ContestQuizTabViewState> {
    // Keeps the current tabs when no new ones were loaded
    override fun invoke(ctx: SimpleContext<ContestQuizTabViewState>): ContestQuizTabViewState =
        ctx.state.copy(
            loading = loadCompleted.element,
            liveMatchesList = liveMatchList,
            matchTabs = matchTabs.ifEmpty { ctx.state.matchTabs },
        )
}
