package com.walletconnect

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * View binding of layout/fragment_item_preview_buyer_screen_profile_card, the creator card of the
 * buyer's item preview: the name, the picture (actionView, which a tap on the name clicks too) and
 * the social links.
 */
class OptionRowBinding(
    private val rootView: ConstraintLayout,
    val creatorName: TextView,
    val actionView: ImageView,
    val socialHandles: RecyclerView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
