package com.walletconnect

import androidx.recyclerview.widget.RecyclerView
import android.content.Context

/** Define a view holder that receives a [BenefitItemBinding] from the binding class [BenefitItemBinding]. */
internal class ItemViewHolder6(
    val binding: BenefitItemBinding,
    analyticsLogger: AnalyticsLogger,
    val logAnalytics: Boolean,
    val context: Context,
    val onItemClickListener: ItemActionListener2
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * View type value 0 for rows bound by this holder.
         */
        const val DEFAULT_VIEW_TYPE = 0 }
}
