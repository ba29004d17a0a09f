package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.d75
import com.walletconnect.g56
import com.walletconnect.h56
import org.orbitmvi.orbit.syntax.simple.SimpleContext
import io.vallazo.ui.gamification.data.Prizes
import io.vallazo.ui.gamification.data.UserLeaderboardResponseModel
import kotlin.jvm.internal.Ref

internal class UserLeaderboardReducer(val userLeaderboardResponse: h56<Any>, val prizeData : Ref.ObjectRef<Prizes>) :
    (SimpleContext<d75>) -> d75 {
    /**
     * Assumes a g56 carrying a list, else ClassCastException; loading stays true, and an empty
     * list leaves isPrizeClaimed null.
     */
    override fun invoke(reduce: SimpleContext<d75>): d75 =
        with(reduce) { state.copy(loading = true, userLeaderboardsResponseModel = (userLeaderboardResponse as g56<*>).a as List<UserLeaderboardResponseModel>, prize = prizeData.element, isPrizeClaimed = ((userLeaderboardResponse as g56<*>).a as List<UserLeaderboardResponseModel>).firstOrNull()?.prizeClaim) }
}
