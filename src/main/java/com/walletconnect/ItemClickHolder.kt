package com.walletconnect

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/** A row of PickerAdapter's language list; its click goes to [clickListener]. */
class ItemClickHolder(
    val context: Context,
    val binding: ItemLanguagePickerBinding,
    val clickListener: ItemClickListener
) : RecyclerView.ViewHolder(binding.root)
