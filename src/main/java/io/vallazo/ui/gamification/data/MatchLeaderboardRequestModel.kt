/*
 * Parameters for one page of a match leaderboard; leaderboardId may be null.
 */
package io.vallazo.ui.gamification.data

import com.google.errorprone.annotations.Keep

@Keep
class MatchLeaderboardRequestModel(
    val matchId: Int,
    val pageNumber: Int,
    val pageSize: Int,
    val leaderboardId: Int?,
)
