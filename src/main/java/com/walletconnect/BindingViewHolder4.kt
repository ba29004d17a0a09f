package com.walletconnect

/**
 * The holder's itemView is the binding root, so both refer to the same hierarchy.
 */
class BindingViewHolder4(val binding: ItemBinding2) : androidx.recyclerview.widget.k(binding.root)
