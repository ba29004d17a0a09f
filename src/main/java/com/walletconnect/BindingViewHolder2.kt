/*
 * A RecyclerView holder that keeps its binding and shows its root.
 */
package com.walletconnect

import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder2(val binding: ItemBinding2) :
    RecyclerView.ViewHolder(binding.root) {
}
