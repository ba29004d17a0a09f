/*
 * Shows each string of dataList as a price-range chip and tints the chip at selectedPosition as
 * selected. Each holder is built with a reference to this adapter, so binding compares against the
 * adapter's current selectedPosition, and the click listener attached on every bind receives the
 * holder and its string.
 */
package com.walletconnect

import android.view.ViewGroup
import android.content.res.ColorStateList
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.R

class HorizontalPriceAdapter(private val dataList: ArrayList<String>, createHorizontalImageClickListener: HorizontalImageClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val clickListener: HorizontalImageClickListener = createHorizontalImageClickListener
    /**
     * Index of the highlighted chip; -1 leaves every chip unselected. Binding reads it, so items
     * must be rebound after it changes.
     */
    var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ItemSelectPriceRangeBinding>(LayoutInflater.from(parent.context), R.layout.item_select_price_range, parent, false)
        return PriceRangeViewHolder(this, binding, parent.context, dataList, clickListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = holder as PriceRangeViewHolder
        val data = dataList[position]
        val priceFilter = item.binding.tvPriceFilter
        priceFilter.text = data
        val context = item.context
        if (item.bindingAdapterPosition == item.adapter.selectedPosition)
        {
            priceFilter.backgroundTintList = ContextCompat.getColorStateList(context, R.color.colorAccent)
            priceFilter.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.backgroundPrimary)))
        }
        else
        {
            // Clearing the tint matters because holders are recycled: a holder that last showed
            // the selected chip would otherwise keep the accent background.
            priceFilter.backgroundTintList = null
            priceFilter.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.textPrimary)))
        }
        item.itemView.setOnClickListener(ClickDispatcher(5, item, data))
    }

    override fun getItemCount(): Int {
        return this.dataList.size
    }
}
