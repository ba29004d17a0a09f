package com.walletconnect

import android.content.Context

/**
 * The context parameter is not kept. Only binding and onItemClickListener are stored.
 */
class ItemViewHolder3(context: Context, val binding: ItemRowBinding, val onItemClickListener: ItemClickListener) :
    androidx.recyclerview.widget.k(binding.root)
