/*
 * RecyclerView holder whose item view is the root of its AvatarTemplateItemBinding.
 */
package com.walletconnect

import androidx.recyclerview.widget.RecyclerView

class AvatarTemplateViewHolder(
    val binding: AvatarTemplateItemBinding
) : RecyclerView.ViewHolder(binding.root)
