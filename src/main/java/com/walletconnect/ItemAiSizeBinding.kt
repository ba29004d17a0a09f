package com.walletconnect

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The binding of a row that is an icon over a text; kind 1 is a top player of a leaderboard
 * (gamification_module_player_list_leaderboard_recyclerview_item: the player's picture and score).
 */
class ItemAiSizeBinding(val root: LinearLayout, val iconView: ImageView, val scoreView: TextView, val kind: Int)
