package com.walletconnect

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/** A row of ItemDetailAdapter: one property of an item. */
class ItemDetailViewHolder(val binding: ItemDetailBinding, val context: Context) : RecyclerView.ViewHolder(binding.root)
