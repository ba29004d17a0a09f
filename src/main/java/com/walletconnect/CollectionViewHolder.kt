package com.walletconnect

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/**
 * ViewHolder for a collection item.
 */
class CollectionViewHolder constructor(
    val binding: SpendTransactionItemBinding,
    analyticsLogger: AnalyticsLogger,
    val context: Context,
    val collectionClickListener: CollectionClickListener,
) : RecyclerView.ViewHolder(binding.root)
