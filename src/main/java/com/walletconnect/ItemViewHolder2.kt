/*
 * RecyclerView view holder that keeps an item binding, whose root is the row view, and a click
 * listener.
 */
package com.walletconnect

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

internal class ItemViewHolder2(
    context: Context,
    val binding: ItemBinding3,
    val onItemClickListener: ItemClickListener
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val VIEW_TYPE = 0
    }

}
