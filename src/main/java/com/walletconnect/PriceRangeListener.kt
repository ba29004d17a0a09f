package com.walletconnect

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * A tap on one of the price picker's ranges: the range becomes the current one, its chip is
 * highlighted, and the slider is built again for the prices inside it.
 */
class PriceRangeListener(
    private val fragment: PriceSelectionFragment,
    private val slider: RecyclerView,
    private val currency: String,
    private val tvStartPrice: TextView,
    private val tvEndPrice: TextView,
    private val tvFinalPrice: TextView
) : HorizontalImageClickListener {
    override fun onLinkClicked(parentPosition: Int, position: Int, link: String) {
        fragment.currentPriceRange = fragment.priceRanges[parentPosition]
        fragment.selectPriceAdapter.selectedPosition = parentPosition
        fragment.selectPriceAdapter.notifyDataSetChanged()
        fragment.setupPriceRange(slider, currency, tvStartPrice, tvEndPrice, tvFinalPrice)
    }
}
