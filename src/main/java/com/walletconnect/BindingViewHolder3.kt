/*
 * Defines a RecyclerView view holder that keeps its BankTransferBinding and view type.
 */
package com.walletconnect

import androidx.recyclerview.widget.RecyclerView


class BindingViewHolder3(val binding: BankTransferBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val VIEW_TYPE = 0
    }
}
