package com.walletconnect

import androidx.recyclerview.widget.DiffUtil

/**
 * Compares the rows of the list adapters by equality; kind tells which adapter made it.
 */
class ItemDiffCallback(val kind: Int) : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
        oldItem == newItem || (oldItem.javaClass == newItem.javaClass && homeRow(oldItem) != null && homeRow(oldItem) == homeRow(newItem))

    // A home row is filled in place: its loading placeholder and the loaded row at the same index
    // are one row, so the list rebinds it where it stands instead of moving its neighbours.
    private fun homeRow(item: Any): Int? = when (item) {
        is CreatorAdapterData -> item.rowIndex
        is BannerAdapterData -> item.rowIndex
        is ItemCardAdapterData2 -> item.rowIndex
        is HomeWidgetRootItem -> item.rowIndex
        else -> null
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
}
