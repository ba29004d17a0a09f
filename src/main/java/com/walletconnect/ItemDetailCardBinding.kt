package com.walletconnect

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.base.customview.RoundedImageView
import io.vallazo.ui.base.PriceLayout

/**
 * View binding of layout/fragment_item_preview_buyer_screen_item_detail_card, the item card of the
 * buyer's item preview (picture, name, more options, ownership, price, buy button, benefits).
 */
class ItemDetailCardBinding(
    private val rootView: CardView,
    val buyNowCta: CustomMaterialButton,
    val dividerLine: View,
    val dividerLine2: View,
    val itemImage: RoundedImageView,
    val itemName: TextView,
    val moreOptionsLayout: ImageView,
    val ownershipLabel: TextView,
    val priceView: PriceLayout,
    val priceViewContainer: LinearLayout,
    val rewardsRecyclerView: RecyclerView
) : ViewBinding {
    override fun getRoot(): CardView = rootView
}
