/*
 * Builds the next state from a successful response: loading stays true, the response data becomes
 * the user leaderboard list, the prize comes from the reference, and the claim flag from the first
 * entry.
 */
package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.LeaderBoardScreenViewState
import org.orbitmvi.orbit.syntax.simple.SimpleContext
import io.vallazo.ui.gamification.data.Prizes
import io.vallazo.ui.gamification.data.UserLeaderboardResponseModel
import kotlin.jvm.internal.Ref
import com.walletconnect.ApiResult
import com.walletconnect.Success
import com.walletconnect.h56

internal class UserLeaderboardReducer(val userLeaderboardResponse: h56<Any>, val prizeData : Ref.ObjectRef<Prizes>) :
    (SimpleContext<LeaderBoardScreenViewState>) -> LeaderBoardScreenViewState {
    /**
     * The response must be a Success or the cast throws; with an empty list, firstOrNull yields
     * null, so isPrizeClaimed becomes null.
     */
    override fun invoke(reduce: SimpleContext<LeaderBoardScreenViewState>): LeaderBoardScreenViewState =
        with(reduce) { state.copy(loading = true, userLeaderboardsResponseModel = (userLeaderboardResponse as Success<*>).data as List<UserLeaderboardResponseModel>, prize = prizeData.element, isPrizeClaimed = ((userLeaderboardResponse as Success<*>).data as List<UserLeaderboardResponseModel>).firstOrNull()?.prizeClaim) }
}
