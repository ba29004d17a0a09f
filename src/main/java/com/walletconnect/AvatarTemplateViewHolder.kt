package com.walletconnect

/**
 * The binding's root view becomes this holder's item view.
 */
class AvatarTemplateViewHolder(
    val binding: AvatarTemplateItemBinding
) : androidx.recyclerview.widget.k(binding.root)
