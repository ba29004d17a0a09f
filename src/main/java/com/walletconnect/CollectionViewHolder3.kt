package com.walletconnect

import android.content.Context
import androidx.recyclerview.widget.k

/**
 * analyticsLogger is only a constructor parameter and is not kept as a property.
 */
class CollectionViewHolder3(
    val binding: SpendTransactionItemBinding,
    analyticsLogger: AnalyticsLogger,
    val context: Context,
    val collectionClickListener: CollectionClickListener
) : k(binding.root) {
    companion object {

        const val defaultViewType = 0
    }
}
