package com.walletconnect

import androidx.recyclerview.widget.RecyclerView
import android.content.Context

/**
 * The context parameter is not kept. Only binding and onItemClickListener are stored.
 */
class ItemViewHolder3(context: Context, val binding: ItemRowBinding, val onItemClickListener: ItemClickListener) :
    RecyclerView.ViewHolder(binding.root)
