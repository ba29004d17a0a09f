/*
 * Row holder that keeps the item binding and the listener for clicks; its companion defines view
 * type 0.
 */
package com.walletconnect

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

class ClickableItemViewHolder(
    context: Context,
    private val binding: ClickableItemBinding,
    val onItemClickListener: ItemClickListener,
) : RecyclerView.ViewHolder(binding.rootView) {

    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }

}
