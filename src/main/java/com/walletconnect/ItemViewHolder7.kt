/*
 * RecyclerView holder keeping a GenerationItemBinding, whose root is the item view.
 */
package com.walletconnect

import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder7(@JvmField val binding: GenerationItemBinding) : RecyclerView.ViewHolder(binding.root)
