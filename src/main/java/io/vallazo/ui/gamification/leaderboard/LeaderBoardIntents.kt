package io.vallazo.ui.gamification.leaderboard

import android.content.Context
import android.content.Intent
import io.vallazo.ui.gamification.data.MatchListResponseModel

/** Opens a match's leaderboard (LeaderBoardActivity). */
object LeaderBoardIntents {
    /** The leaderboard of [matchId] (its [match] when known) of the sport [sport], for the private contest [contestId] or -1. */
    @JvmStatic
    fun b(context: Context, matchId: Int, match: MatchListResponseModel?, isShareDetailsHidden: Boolean, sport: String, contestId: Int): Intent =
        Intent(context, LeaderBoardActivity::class.java)
            .putExtra("matchId", matchId)
            .putExtra("matchListResponseModel", match)
            .putExtra("isShareDetailsHidden", isShareDetailsHidden)
            .putExtra("sportsSlug", sport)
            .putExtra("contestId", contestId)
}
