/*
 * RecyclerView holder that keeps the ItemAiSizeBinding whose root is its item view.
 */
package com.walletconnect

import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder(val binding : ItemAiSizeBinding) : RecyclerView.ViewHolder(binding.root)
