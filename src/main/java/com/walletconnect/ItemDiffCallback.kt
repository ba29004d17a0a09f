package com.walletconnect

import androidx.recyclerview.widget.DiffUtil

/**
 * Compares the rows of the list adapters by equality; kind tells which adapter made it.
 */
class ItemDiffCallback(val kind: Int) : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
}
