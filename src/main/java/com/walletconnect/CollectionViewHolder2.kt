package com.walletconnect

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/** ViewHolder of a collection card in TransactionListAdapter. */
class CollectionViewHolder2(
    val binding: CollectionItemBinding3,
    val context: Context,
    analyticsLogger: AnalyticsLogger,
    val clickListener: CollectionClickListener
) : RecyclerView.ViewHolder(binding.cardRoot)
