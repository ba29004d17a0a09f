package com.walletconnect

import androidx.recyclerview.widget.RecyclerView


/**
 * ViewHolder holding a [TemplateItemBinding].
 */
class BindingViewHolder10(val binding: TemplateItemBinding) : RecyclerView.ViewHolder(
    binding.root,
)
