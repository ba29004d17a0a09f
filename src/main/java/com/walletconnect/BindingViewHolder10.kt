package com.walletconnect

import androidx.recyclerview.widget.k

/**
 * ViewHolder holding a [TemplateItemBinding].
 */
class BindingViewHolder10(val binding: TemplateItemBinding) : k(
    binding.root,
)
