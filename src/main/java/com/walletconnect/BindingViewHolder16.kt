/*
 * RecyclerView holder whose itemView is the ItemRowBinding's root view.
 */
package com.walletconnect

import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder16(
    val binding: ItemRowBinding
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val VIEW_TYPE = 0
    }
}
