package com.walletconnect

import android.content.Context
import androidx.recyclerview.widget.k

/** Define a view holder that receives a [BenefitItemBinding] from the binding class [BenefitItemBinding]. */
internal class ItemViewHolder6(
    val binding: BenefitItemBinding,
    analyticsLogger: AnalyticsLogger,
    val logAnalytics: Boolean,
    val context: Context,
    private val onItemClickListener: ItemActionListener2
) : k(binding.root) {

    companion object {
        /**
         * View type value 0 for rows bound by this holder.
         */
        const val DEFAULT_VIEW_TYPE = 0 }
}
