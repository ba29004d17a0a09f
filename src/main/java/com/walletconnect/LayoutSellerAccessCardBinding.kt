package com.walletconnect

import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding

/** The views of layout layout_dg_get_selling_access_card: the card that asks the creator for selling access. */
class LayoutSellerAccessCardBinding(
    private val rootCard: CardView,
    @JvmField val desc: TextView,
    @JvmField val header: TextView
) : ViewBinding {
    override fun getRoot(): CardView = rootCard
}
