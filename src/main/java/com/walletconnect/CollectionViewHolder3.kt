/*
 * Row holder wrapping a SpendTransactionItemBinding, keeping the context and click listener for
 * binding code; its defaultViewType is 0.
 */
package com.walletconnect

import androidx.recyclerview.widget.RecyclerView
import android.content.Context

class CollectionViewHolder3(
    val binding: SpendTransactionItemBinding,
    analyticsLogger: AnalyticsLogger,
    val context: Context,
    val collectionClickListener: CollectionClickListener
) : RecyclerView.ViewHolder(binding.root) {
    companion object {

        const val defaultViewType = 0
    }
}
