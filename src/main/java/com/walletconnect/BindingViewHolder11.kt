package com.walletconnect

/**
 * The holder's item view is the binding's root view.
 */
class BindingViewHolder11(@JvmField val binding: ItemBinding) : androidx.recyclerview.widget.k(
    binding.root
)
