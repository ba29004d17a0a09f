package com.walletconnect

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding

/** The views of layout item_profile_collection_list: a profile's collection card with image, item count and name. */
class PublicProfileCollectionBinding(
    @JvmField val rootCard: CardView,
    @JvmField val ivCollectionImage: ImageView,
    @JvmField val tvCollectionItemCount: TextView,
    @JvmField val tvCollectionName: TextView,
    @JvmField val view: View
) : ViewBinding {
    override fun getRoot(): CardView = rootCard
}
