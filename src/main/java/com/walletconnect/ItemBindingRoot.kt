/*
 * Holds the views of one top-player row, with the row's LinearLayout as the root.
 */
package com.walletconnect

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * Binding of gamification_module_top_players_list_recyclerview_adapter_item: one player row of
 * the top players list.
 */
class ItemBindingRoot(
    @JvmField val container: LinearLayout,
    @JvmField val playerIcon: ImageView,
    @JvmField val playerName: TextView,
    @JvmField val playerPlayingPosition: TextView,
    @JvmField val playerPlayingStatus: TextView,
    @JvmField val playerPlayingStatusLayout: LinearLayout,
    @JvmField val playingStatusIcon: View,
    @JvmField val scorePoints: TextView,
    @JvmField val teamIcon: ImageView
) : ViewBinding {
    /**
     * Narrowing the return type to LinearLayout lets callers use the root as that layout type
     * without a cast.
     */
    override fun getRoot(): LinearLayout = container
}
