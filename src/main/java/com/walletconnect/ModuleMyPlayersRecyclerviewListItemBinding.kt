/*
 * Holds the views of a player's picture card (the card root and its image) and an integer kind it
 * is built with.
 */
package com.walletconnect

import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding

/** View binding of layout/gamification_module_my_players_recyclerview_list_item: a player's picture card. */
class ModuleMyPlayersRecyclerviewListItemBinding(
    @JvmField val rootView: CardView,
    @JvmField val imageView: ImageView,
    @JvmField val kind: Int
) : ViewBinding {
    /**
     * Returns the card itself, which MyPlayersViewHolder uses as its row view.
     */
    override fun getRoot(): CardView = rootView
}
