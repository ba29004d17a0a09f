package com.walletconnect

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding

/** The views of layout layout_nft_pass_recyclerview_dg_name_and_desc_card: a digital good's name, description, sold count and edit icon. */
class LayoutNftPassDgNameAndDescCardBinding(
    private val rootCard: CardView,
    @JvmField val dgDesc: TextView,
    @JvmField val dgName: TextView,
    @JvmField val dividerIcon: View,
    @JvmField val editIcon: ImageView,
    @JvmField val soldQuantityView: TextView
) : ViewBinding {
    override fun getRoot(): CardView = rootCard
}
