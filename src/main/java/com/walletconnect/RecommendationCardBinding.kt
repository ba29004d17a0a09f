package com.walletconnect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import io.vallazo.R
import io.vallazo.ui.base.PriceLayout

/**
 * The views of a recommended item's card (RecommendationCardDelegate): the item card of
 * layout item_item_adapter, without its like and reward highlight.
 */
class RecommendationCardBinding private constructor(
    @JvmField val root: View,
    @JvmField val oldPriceLayout: PriceLayout,
    @JvmField val currentPriceLayout: PriceLayout,
    @JvmField val rewardsName: TextView,
    @JvmField val availabilityStatus: TextView,
    @JvmField val dividerLine: View,
    @JvmField val creatorLayout: LinearLayout,
    @JvmField val creatorImage: ImageView,
    @JvmField val creatorName: TextView,
    @JvmField val itemName: TextView,
    @JvmField val ivPlayVideo: ImageView,
    @JvmField val itemImageView: ImageView
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): RecommendationCardBinding {
            val view = inflater.inflate(R.layout.item_item_adapter, parent, false)
            if (attach) parent?.addView(view)
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return RecommendationCardBinding(view,
                find(R.id.oldPriceLayout),
                find(R.id.currentPriceLayout),
                find(R.id.rewardsName),
                find(R.id.availabilityStatus),
                find(R.id.dividerLine),
                find(R.id.creatorLayout),
                find(R.id.creatorImage),
                find(R.id.creatorName),
                find(R.id.itemName),
                find(R.id.ivPlayVideo),
                find(R.id.itemImageView)
            )
        }
    }
}
