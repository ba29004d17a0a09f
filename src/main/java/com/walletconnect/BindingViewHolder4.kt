/*
 * RecyclerView holder that keeps the ItemBinding2 whose root view it wraps.
 */
package com.walletconnect

import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder4(val binding: ItemBinding2) : RecyclerView.ViewHolder(binding.root)
