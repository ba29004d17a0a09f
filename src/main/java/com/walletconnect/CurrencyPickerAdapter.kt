/*
 * Shows currencies in a RecyclerView. Each row is inflated from the currency-picker binding into a
 * BindingViewHolder7 that also holds the click target, and is then bound to the Currency at its
 * position.
 */
package com.walletconnect

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.R
import io.vallazo.data.model.ListSaleInitModel

class CurrencyPickerAdapter(val dataList: ArrayList<*>, private val onItemClickListener: CurrencyPicker) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        return BindingViewHolder7(
            parent.context,
            ItemCurrencyPickerBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onItemClickListener,
        )
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // Both casts assume each holder came from onCreateViewHolder and each dataList item is a
        // ListSaleInitModel.Currency. Anything else throws ClassCastException.
        val dataBindingHolder = holder as BindingViewHolder7
        val data = dataList[position] as ListSaleInitModel.Currency
        dataBindingHolder.binding.bind(data)
        // The listener is set again on each bind, so a recycled row reports the currency it now
        // shows.
        dataBindingHolder.itemView.setOnClickListener(ClickDispatcher(6, dataBindingHolder, data))
    }
}
