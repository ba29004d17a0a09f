/*
 * RecyclerView holder for currency picker rows that keeps the item binding and its CurrencyPicker
 * click listener, with view type 0.
 */
package com.walletconnect

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

internal class BindingViewHolder7(context: Context, val binding: ItemCurrencyPickerBinding, val clickListener: CurrencyPicker): RecyclerView.ViewHolder(binding.root) {
    companion object{
        const val ITEM_VIEW_TYPE = 0
    }
}
