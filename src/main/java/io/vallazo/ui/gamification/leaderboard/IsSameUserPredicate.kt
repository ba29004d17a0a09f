package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.d75
import com.walletconnect.s78
import io.vallazo.ui.gamification.data.MatchLeaderboardResponseModel

internal class IsSameUserPredicate(
    private val intent: s78<d75>
) : (MatchLeaderboardResponseModel) -> Boolean {
    /**
     * Compares against the first item of d; if d is null or empty, it compares against null.
     */
    override fun invoke(it: MatchLeaderboardResponseModel): Boolean =
        it.userId == intent.a().d?.firstOrNull()?.userId
}
