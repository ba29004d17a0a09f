package io.vallazo.ui.gamification.contest

import com.walletconnect.i78
import com.walletconnect.ii1
import kotlin.jvm.internal.Ref

internal class UpdateLiveMatchesReducer(
    private val loadCompleted: Ref.BooleanRef,
    private val liveMatchList: List<ContestQuizCardData>,
    private val matchTabs: List<QuizTabData>,
) : Function1<i78<ii1>, ii1> {
    // Keeps the current tabs when no new ones were loaded
    override fun invoke(ctx: i78<ii1>): ii1 =
        ii1.a(
            ctx.a,
            loadCompleted.element,
            liveMatchList,
            null,
            null,
            matchTabs.ifEmpty { ctx.a.e },
            12,
        )
}
