/*
 * Inflates the item card layout and looks up its thirteen child views by id. A local find helper
 * throws on a missing id, and each result is typed by the constructor parameter it fills, so the
 * find calls must stay in the same order as the constructor's parameters.
 */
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
 * The views of layout item_item_adapter, the item card of the item lists: image, play mark, sale
 * tag, name, creator row, reward line and highlight, prices and like.
 */
class ItemAdapterBinding private constructor(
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
    @JvmField val llRewardsHighlight: LinearLayout,
    @JvmField val ivLike: ImageView,
    @JvmField val ivPlayVideo: ImageView,
    @JvmField val itemImageView: ImageView
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): ItemAdapterBinding {
            // The card is inflated without attaching and then added to the parent only when attach
            // is true, so view is always the layout's own top view.
            val view = inflater.inflate(R.layout.item_item_adapter, parent, false)
            if (attach) parent?.addView(view)
            // T is inferred from the constructor parameter each call fills. A view whose class
            // differs from that type fails with a ClassCastException, and a missing id throws with
            // the resource name.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // Arguments follow the constructor's order from oldPriceLayout to itemImageView;
            // swapping two of the same type would bind the wrong view without any error.
            return ItemAdapterBinding(view,
                find(R.id.oldPriceLayout),
                find(R.id.currentPriceLayout),
                find(R.id.rewardsName),
                find(R.id.availabilityStatus),
                find(R.id.dividerLine),
                find(R.id.creatorLayout),
                find(R.id.creatorImage),
                find(R.id.creatorName),
                find(R.id.itemName),
                find(R.id.llRewardsHighlight),
                find(R.id.ivLike),
                find(R.id.ivPlayVideo),
                find(R.id.itemImageView)
            )
        }
    }
}
