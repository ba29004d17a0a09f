/*
 * Holds a binding for a RecyclerView row whose item view is the binding's container, which must be
 * a LinearLayout.
 */
package com.walletconnect

import androidx.recyclerview.widget.RecyclerView
import android.widget.LinearLayout

class LinearItemViewHolder(val binding: ItemBindingRoot) :
    RecyclerView.ViewHolder(binding.container as LinearLayout) {

    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }
}
