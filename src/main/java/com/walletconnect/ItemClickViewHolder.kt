/*
 * Row holder keeping the binding, context and click listener, using the binding root as its view.
 */
package com.walletconnect

import androidx.recyclerview.widget.RecyclerView
import android.content.Context

class ItemClickViewHolder(
    val binding: CollectionItemBinding2,
    analyticsLogger: AnalyticsLogger,
    val context: Context,
    val itemClickListener: CollectionItemClickListener,
) : RecyclerView.ViewHolder(binding.root)
