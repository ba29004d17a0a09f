/*
 * Holds one list row's binding, context, enabled and expanded flags and click listener for a
 * RecyclerView, exposing that listener under three more names.
 */
package com.walletconnect

import androidx.recyclerview.widget.RecyclerView
import android.content.Context

class ItemViewHolder4(
    @JvmField val binding: ItemAdapterBinding,
    analyticsLogger: AnalyticsLogger,
    @JvmField val context: Context,
    @JvmField val isEnabled: Boolean,
    @JvmField val isExpanded: Boolean,
    @JvmField val itemClickListener: ItemActionListener2
) : RecyclerView.ViewHolder(binding.root) {
    /** The row's listener, as the like, open and unlockable clicks name it. */
    val interaction: ItemActionListener2 get() = itemClickListener
    /**
     * Returns the same itemClickListener object as interaction and itemListener.
     */
    val listener: ItemActionListener2 get() = itemClickListener
    val itemListener: ItemActionListener2 get() = itemClickListener

    companion object {
        const val VIEW_TYPE_ITEM = 0
    }
}
