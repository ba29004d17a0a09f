/*
 * Inflates the unused-benefit card and looks up its six child views by id, failing at inflate time
 * if any of them is absent.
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

/** The views of layout item_unused_benefit, a card of the unused-benefits lists: item image and name, creator row, reward image and text. */
class BenefitItemBinding private constructor(
    @JvmField val root: View,
    @JvmField val itemImage: ImageView,
    @JvmField val itemName: TextView,
    @JvmField val dividerLine: View,
    @JvmField val creatorLayout: LinearLayout,
    @JvmField val rewardsImage: ImageView,
    @JvmField val rewardsName: TextView
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): BenefitItemBinding {
            // Inflation never attaches by itself; the view is added by hand only when attach is
            // true, and with a null parent nothing is added.
            val view = inflater.inflate(R.layout.item_unused_benefit, parent, false)
            if (attach) parent?.addView(view)
            // Throws NullPointerException naming the missing view's resource name, so a layout
            // without, say, rewardsName fails here rather than at first use.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return BenefitItemBinding(view, find(R.id.itemImage), find(R.id.itemName), find(R.id.dividerLine),
                find(R.id.creatorLayout), find(R.id.rewardsImage), find(R.id.rewardsName))
        }
    }
}
