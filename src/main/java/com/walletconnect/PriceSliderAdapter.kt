/*
 * Draws each price in the list as a slider bar. The bar at selectedPosition gets different
 * dimension resources and background color, and its price goes to the listener. Binding reads the
 * context saved when a holder is created, so a holder must be created before any bind.
 */
package com.walletconnect

import android.view.ViewGroup
import android.content.Context
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.R

class PriceSliderAdapter(
    dateData: ArrayList<Any>,
    currencySelected: String,
    val onPriceSelectionListener: OnPriceSelectionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set from the parent in onCreateViewHolder; binding before then fails on this uninitialized
     * property.
     */
    lateinit var context: Context
    var dateDataList = dateData
    var currency = currencySelected
    /**
     * -1 matches no position, so until it is set no bar is highlighted and the listener is never
     * updated.
     */
    var selectedPosition = -1

    override fun getItemCount(): Int {
        return dateDataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as SlideViewHolder
        // Every list entry must be a Number; an entry of 12 becomes 12.0f and is shown later as
        // 12.0.
        val data = (dateDataList[position] as Number).toFloat()

        val lnrSlide = viewHolder.itemView
        ViewUtils.show(lnrSlide)

        if (position == selectedPosition) {
            val params = lnrSlide.layoutParams
            params.width = context.resources.getDimension(R.dimen.gap_xxsmall).toInt()
            params.height = context.resources.getDimension(R.dimen.create_listing_image_size).toInt()
            lnrSlide.layoutParams = params
            lnrSlide.setBackgroundResource(R.color.strokeColor2)
        } else {
            val params = lnrSlide.layoutParams
            params.width = context.resources.getDimension(R.dimen.gap_xxxsmall).toInt()
            params.height = context.resources.getDimension(R.dimen.gap_xxxxlarge).toInt()
            lnrSlide.layoutParams = params
            lnrSlide.setBackgroundResource(R.color.backgroundSecondary)
        }

        if (position == selectedPosition) {
            val selectedValue = (data).toString()
            // For currency "$" and value 12.0f this yields "$12.0", the text put on the price
            // label.
            val finalValue = "$currency$selectedValue"
            onPriceSelectionListener.owner.currentAmount = data
            onPriceSelectionListener.priceLabel.text = finalValue
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewRes = R.layout.item_custom_slide
        val view = LayoutInflater.from(parent.context).inflate(viewRes, parent, false)
        context = parent.context
        return SlideViewHolder(view)
    }

}
