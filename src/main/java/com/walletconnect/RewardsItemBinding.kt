/*
 * Holds the found views of one benefit row, so an adapter can fill its name, images and divider
 * without looking them up again.
 */
package com.walletconnect

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import io.vallazo.base.customview.RoundedImageView

/** View binding of layout/fragment_item_preview_buyer_screen_dg_card_recyclerview_item, a benefit row of an item. */
class RewardsItemBinding(
    private val rootView: LinearLayout,
    val dividerLine: View,
    val imageView: RoundedImageView,
    val imageViewNft: ImageView,
    val rewardsName: TextView
) : ViewBinding {
    /**
     * The only way out for the private rootView.
     */
    override fun getRoot(): LinearLayout = rootView
}
