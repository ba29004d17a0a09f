package io.vallazo.ui.gamification.contest

import org.orbitmvi.orbit.syntax.simple.SimpleContext
import com.walletconnect.ii1
import kotlin.jvm.internal.Ref

internal class UpdateLiveMatchesReducer(
    private val loadCompleted: Ref.BooleanRef,
    private val liveMatchList: List<ContestQuizCardData>,
    private val matchTabs: List<QuizTabData>,
) : Function1<SimpleContext<ii1>, ii1> {
    // Keeps the current tabs when no new ones were loaded
    override fun invoke(ctx: SimpleContext<ii1>): ii1 =
        ii1.a(
            ctx.state,
            loadCompleted.element,
            liveMatchList,
            null,
            null,
            matchTabs.ifEmpty { ctx.state.e },
            12,
        )
}
