package com.walletconnect

import androidx.recyclerview.widget.RecyclerView

/**
 * ViewHolder for item cards.
 * 
 * This uses ViewBinding to bind views.
 */
class ItemViewHolder(
    val binding: GenerationItemBinding
) : RecyclerView.ViewHolder(binding.root) {
    
    companion object {
        /**
         * This is the view type constant for this holder, and it must not collide with other view
         * types in the same adapter.
         */
        const val VIEW_TYPE_ITEM = 0
    }

}
