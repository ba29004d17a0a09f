package com.walletconnect

import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import com.google.android.material.imageview.ShapeableImageView

/** The views of layout item_creator_adapter: a creator card of the view-all grid with the name and picture. */
class ItemCreatorBinding(
    @JvmField val rootCard: CardView,
    @JvmField val creatorName: TextView,
    @JvmField val ivCreatorImage: ShapeableImageView
) : ViewBinding {
    override fun getRoot(): CardView = rootCard
}
