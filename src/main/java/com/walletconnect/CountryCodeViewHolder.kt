package com.walletconnect

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/** A row of the dial-code picker; [listener] takes the picked country. */
class CountryCodeViewHolder(
    context: Context,
    @JvmField val binding: ItemCountryCodePickerBinding,
    @JvmField val listener: NameSelectionHandler
) : RecyclerView.ViewHolder(binding.root)
