/*
 * Holds the already-found views of the advanced information card as read-only properties for a
 * screen to fill in. The card root stays private and is exposed only through getRoot, so code that
 * works on any ViewBinding gets the card itself.
 */
package com.walletconnect

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * View binding of layout/layout_nft_pass_recyclerview_dg_advanced_info_card, the advanced
 * information card of an item preview (contract, token standard and id, properties, stats).
 */
class CardBinding(
    private val rootView: CardView,
    val advanceInformationHeader: TextView,
    val advancedLayoutExpandedTitle: TextView,
    val blockChainDisabledRegion: TextView,
    val collapseIcon: ImageView,
    val collapsibleLayout: ConstraintLayout,
    val contractAddress: TextView,
    val contractAddressHeader: TextView,
    val contractHeaderLayout: LinearLayout,
    val contractValueLayout: LinearLayout,
    val dividerLine: View,
    val dividerLine2: View,
    val dividerLine3: View,
    val propertiesHeader: TextView,
    val propertiesInfoIcon: ImageView,
    val propertiesRecyclerView: RecyclerView,
    val statsFavouriteCount: TextView,
    val statsFavouriteHeader: TextView,
    val statsHeader: TextView,
    val tokenId: TextView,
    val tokenIdHeader: TextView,
    val tokenStandard: TextView,
    val tokenStandardHeader: TextView
) : ViewBinding {
    /**
     * Narrowed to CardView from the View that ViewBinding declares, so Kotlin callers can use card
     * members without a cast.
     */
    override fun getRoot(): CardView = rootView
}
