package com.walletconnect

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.tabs.TabLayout
import io.vallazo.R

/**
 * The binding of activity_leader_board, the leaderboard of a match: its header, the match card, the
 * prize, the user's teams and their squads, the top players, the ranked list and the confetti.
 */
class ActivityLeaderBoardBinding private constructor(val root: View) {

    /** The header row: back, title and the more-options button. */
    class Header(val root: View) {
        val backIcon: ImageView = root.find(R.id.leaderboard_back)
        val titleText: TextView = root.find(R.id.leaderboard_title)
        val moreIcon: ImageView = root.find(R.id.leaderboard_more)
        /** Shares the invite to play (LeaderBoardClickListener kind 3). */
        val shareIcon: ImageView = root.find(R.id.leaderboard_share)
    }

    val headerLayout = Header(root.find(R.id.leaderboard_header))
    /** Shown to a guest: opens the sign-in (LeaderBoardClickListener kind 5). */
    val loginSuggest: TextView = root.find(R.id.leaderboard_login_suggest)
    val swipeRefreshLayout: SwipeRefreshLayout = root.find(R.id.leaderboard_swipe_refresh)
    val gamificationCardLayout: MatchContestCardBinding = MatchContestCardBinding.bind(root.find(R.id.leaderboard_match_card))
    val firstCoachMarkAnchor: View = root.find(R.id.leaderboard_first_anchor)
    val secondCoachMarkAnchor: View = root.find(R.id.leaderboard_second_anchor)
    val countdownText: TextView = root.find(R.id.leaderboard_countdown)
    val shareDetailsButton: Button = root.find(R.id.leaderboard_share_details)
    val prizeContainer: FrameLayout = root.find(R.id.leaderboard_prize_container)
    val prizeLayout: LinearLayout = root.find(R.id.leaderboard_prize_layout)
    val prizeIcon: ImageView = root.find(R.id.leaderboard_prize_icon)
    /** The won prize's name, the prompt beside the claim button: it claims too (LeaderBoardClickListener kind 1). */
    val prizeText: TextView = root.find(R.id.leaderboard_prize_text)
    /** Shown with the unclaimed prize: opens its details page, then the claim (LeaderBoardClickListener 0). */
    val claimNowButton: Button = root.find(R.id.leaderboard_claim_now)
    val prizeAlreadyClaimedLayout: TextView = root.find(R.id.leaderboard_prize_claimed)
    val teamLayout: LinearLayout = root.find(R.id.leaderboard_team_layout)
    val teamTitle: TextView = root.find(R.id.leaderboard_team_title)
    /** The user's name above their teams: a tap renames the user (LeaderboardClickListener kind 3). */
    val userNameText: TextView = root.find(R.id.leaderboard_user_name)
    val tabsTeamNames: TabLayout = root.find(R.id.leaderboard_team_tabs)
    val vDivider: View = root.find(R.id.leaderboard_team_divider)
    val userLeaderboardItemLayout = EmptyViewHolder(root.find<LinearLayout>(R.id.leaderboard_user_teams), 0)
    val squadLayout: LinearLayout = root.find(R.id.leaderboard_squad)
    val topPlayersLayout: LinearLayout = root.find(R.id.leaderboard_top_players)
    val playerRecyclerView: RecyclerView = root.find(R.id.leaderboard_players_list)
    val viewAllButton: Button = root.find(R.id.leaderboard_view_all)
    val leaderboardRecycler: RecyclerView = root.find(R.id.leaderboard_list)
    val confettiView: LottieAnimationView = root.find(R.id.leaderboard_confetti)
    val progressBar: ProgressBarBinding = ProgressBarBinding.bind(root.find(R.id.leaderboard_progress))

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityLeaderBoardBinding =
            ActivityLeaderBoardBinding(inflater.inflate(R.layout.activity_leader_board, null, false))

        private fun <T : View> View.find(id: Int): T = findViewById(id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }
}
