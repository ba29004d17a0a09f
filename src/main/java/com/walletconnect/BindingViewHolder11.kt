/*
 * Holds an item binding and uses its root view as the row.
 */
package com.walletconnect

import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder11(@JvmField val binding: ItemBinding) : RecyclerView.ViewHolder(
    binding.root
)
