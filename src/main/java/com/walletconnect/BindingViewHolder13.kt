/*
 * Holds a CardViewBinding for one RecyclerView row, with view type constant 0.
 */
package com.walletconnect

import androidx.recyclerview.widget.RecyclerView


class BindingViewHolder13 constructor(val binding: CardViewBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val viewType = 0
    }
}
