package com.walletconnect

import android.content.Context
import androidx.recyclerview.widget.k

/**
 * binding.root becomes the item view passed to the base holder.
 */
class CreatorSearchViewHolder(
    val binding: CreatorSearchItemBinding,
    analyticsLogger: AnalyticsLogger,
    val context: Context,
    val creatorItemClickListener: CreatorItemClickListener
) : k(binding.root) {

    companion object {
        const val VIEW_TYPE = 0
    }

}
