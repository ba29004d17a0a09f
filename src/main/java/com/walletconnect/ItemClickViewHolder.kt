package com.walletconnect

import android.content.Context

/**
 * The row view is the root view of the given binding.
 */
class ItemClickViewHolder(
    val binding: CollectionItemBinding2,
    analyticsLogger: AnalyticsLogger,
    val context: Context,
    val itemClickListener: ItemClickListener,
) : androidx.recyclerview.widget.k(binding.rootView)
