/*
 * Turns taps on leaderboard controls into actions by reading the shared view state. Depending on
 * the action, it opens another activity, logs analytics and then opens the prize claim web view,
 * shows the name dialog, or hands off to the activity to start a match. The activity supplies the
 * logger, launcher, user id and source, and nothing is kept between clicks.
 */
package com.walletconnect

import android.content.Intent
import android.view.View
import io.vallazo.R
import io.vallazo.commons.IntentVariables
import io.vallazo.data.log.analytics.events.GamificationEvents
import io.vallazo.ui.gamification.leaderboard.LeaderBoardActivity
import io.vallazo.ui.gamification.leaderboard.TopPlayersData
import io.vallazo.ui.gamification.leaderboard.TopPlayersListActivity
import io.vallazo.ui.gamification.prize_claim.PrizeClaimWebView
import java.util.UUID

// action selects which leaderboard control was tapped: 0 and 1 open the top players list,
// 2 claims the prize, 3 edits the user's name, anything else starts the match
class LeaderboardClickListener(val activity: LeaderBoardActivity, val viewState: LeaderBoardScreenViewState, val action : Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when(action) {
            0 -> {
                val intent = Intent(activity, TopPlayersListActivity::class.java)
                // The whole leaderboard list is wrapped in TopPlayersData and sent as the
                // "top_players" extra.
                intent.putExtra("top_players", TopPlayersData(viewState.playerLeaderboardList))
                activity.startActivity(intent)
                // The slide animation is set right after startActivity so that it applies to this
                // transition.
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }

            1 -> {
                val intent = Intent(activity, TopPlayersListActivity::class.java)
                intent.putExtra("top_players", TopPlayersData(viewState.playerLeaderboardList))
                activity.startActivity(intent)
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }

            2 -> {
                val match = viewState.matchListResponseModel
                // Each value can be null when the match model or a nested field is missing, and
                // nulls go into the event map unchanged.
                val pairs = arrayOf<Pair<String, Any?>>(
                    Pair("source", "leaderboard"),
                    Pair("match_id", viewState.matchListResponseModel?.id),
                    Pair("rank_achieved", match?.userLeaderBoard?.rank),
                    Pair("contest_id", match?.contest?.contestId),
                    Pair("type", match?.type)
                )
                (activity.analyticsLogger as AnalyticsDispatcher).logEvent(
                    GamificationEvents.ClaimPrizeCtaTapped,
                    mapOf(*pairs)
                )
                val intent = Intent(activity, PrizeClaimWebView::class.java)
                intent.putExtra("matchId", match?.id)
                intent.putExtra("prize", viewState.prize)
                // This screen is started through the activity's prizeClaimLauncher rather than
                // startActivity.
                activity.prizeClaimLauncher.launch(intent)
            }

            3 -> {
                val type = IntentVariables.LeaderboardUpdateNameType.User.type
                val user_id = activity.currentUserId
                // Only the first user leaderboard entry is read. first() throws on an empty list,
                // and !! throws if the list is null or that entry has no playInstance.
                val play_stats_id = viewState.userLeaderboardsResponseModel?.let { it.first() }?.playInstance!!
                val old_name = viewState.userLeaderboardsResponseModel?.let { it.first() }?.userName
                activity.showNamePickerDialog(
                    activity,
                    type,
                    user_id,
                    play_stats_id,
                    old_name,
                    -1
                )
            }

            else -> {
                // A new random UUID string is made on every tap, so each start call gets its own
                // identifier, and an empty list is passed.
                activity.startMatch(
                    viewState.matchListResponseModel?.id, viewState.matchListResponseModel?.regEndTime,
                    viewState.matchListResponseModel,
                    emptyList(), activity.source, UUID.randomUUID().toString())

            }
        }
    }
}
