package com.walletconnect

import android.widget.LinearLayout

/**
 * The binding's container must be a LinearLayout, or construction throws ClassCastException.
 */
class LinearItemViewHolder(val binding: ItemBindingRoot) :
    androidx.recyclerview.widget.k(binding.container as LinearLayout) {

    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }
}
