package com.walletconnect

/**
 * Keeps the card binding so bind code reaches its views without lookups.
 */
class BindingViewHolder14(
    val binding: CardViewBinding
) : androidx.recyclerview.widget.k(binding.rootView())
