package com.walletconnect

import androidx.cardview.widget.CardView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.imageview.ShapeableImageView

/** The views of layout item_home_creator_list: a creator card with the name and picture. */
class CreatorItemBinding(
    @JvmField val rootCard: CardView,
    @JvmField val creatorName: TextView,
    @JvmField val ivCreatorImage: ShapeableImageView
) : ViewBinding {
    override fun getRoot(): CardView = rootCard
}
