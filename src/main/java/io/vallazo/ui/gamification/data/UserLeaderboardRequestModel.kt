/*
 * Carries the match id, an optional leaderboard id and the prize-claim check value for a request.
 */
package io.vallazo.ui.gamification.data

import com.google.errorprone.annotations.Keep

@Keep
class UserLeaderboardRequestModel(
    val matchId: Int,
    val leaderboardID: Int?,
    val checkPrizeClaimed: Int
)
