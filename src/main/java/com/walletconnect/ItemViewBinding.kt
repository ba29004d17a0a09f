package com.walletconnect

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The binding of a team designation row (gamification_module_layout_team_designation_recyclerview_item):
 * the player, team and status views and the two designation chips; kind is the variant its adapter passes.
 */
class ItemViewBinding(
    @JvmField val root: LinearLayout,
    @JvmField val designationOne: TextView,
    @JvmField val designationTwo: TextView,
    @JvmField val playerIcon: ImageView,
    @JvmField val playerName: TextView,
    @JvmField val playerPlayingPosition: TextView,
    @JvmField val playerPlayingStatus: TextView,
    @JvmField val playerPlayingStatusLayout: LinearLayout,
    @JvmField val playingStatusIcon: View,
    @JvmField val teamIcon: ImageView,
    @JvmField val kind: Int
)

/** The holder of a team designation row. */
class TeamDesignationViewHolder(val binding: ItemViewBinding) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root)
