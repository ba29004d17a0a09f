package com.walletconnect

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The binding of gamification_module_match_list_leaderboard_recyclerview_item: a ranked team of a match leaderboard. */
class GamificationModuleMatchListLeaderboardRecyclerviewItemBinding(
    val root: RelativeLayout,
    val ivIcon: ImageView,
    val tvAdmin: TextView,
    val tvName: TextView,
    val tvPoints: TextView,
    val tvRank: TextView,
)

/** A row of LeaderboardAdapter. */
class LeaderboardViewHolder(val binding: GamificationModuleMatchListLeaderboardRecyclerviewItemBinding) : RecyclerView.ViewHolder(binding.root)

/** A row of LeaderboardAdapter2 (a top player). */
class LeaderboardViewHolder2(val binding: ItemAiSizeBinding) : RecyclerView.ViewHolder(binding.root)
