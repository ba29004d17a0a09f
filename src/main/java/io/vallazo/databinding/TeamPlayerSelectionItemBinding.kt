package io.vallazo.databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import io.vallazo.base.customview.RoundedImageView

/**
 * View binding of a player row of the team player selection list
 * (gamification_module_fragment_team_player_selection_recyclerview_item): the fields the adapter
 * reads, in the order it builds them.
 */
class TeamPlayerSelectionItemBinding(
    @JvmField val root: LinearLayout,
    @JvmField val contentView: LinearLayout,
    @JvmField val dividerIcon: View,
    @JvmField val grayedIcon: ImageView,
    @JvmField val playerCredits: TextView,
    @JvmField val playerIcon: RoundedImageView,
    @JvmField val playerName: TextView,
    @JvmField val playerPlayingStatus: TextView,
    @JvmField val playerPlayingStatusLayout: LinearLayout,
    @JvmField val playerSelectionRadioButton: ImageView,
    @JvmField val playingStatusIcon: View,
    @JvmField val selectionActiveView: View,
    @JvmField val teamIcon: ImageView
)
