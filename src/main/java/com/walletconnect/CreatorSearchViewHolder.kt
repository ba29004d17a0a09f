/*
 * RecyclerView holder for a creator search row that keeps its binding, context and click listener.
 */
package com.walletconnect

import androidx.recyclerview.widget.RecyclerView
import android.content.Context

class CreatorSearchViewHolder(
    val binding: ItemCreatorSearchListBinding,
    analyticsLogger: AnalyticsLogger,
    val context: Context,
    val creatorItemClickListener: CreatorSearchClickListener
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * Row view type value for this holder.
         */
        const val VIEW_TYPE = 0
    }

}
