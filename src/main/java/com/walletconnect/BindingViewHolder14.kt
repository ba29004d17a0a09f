/*
 * Wraps a card view binding as a RecyclerView view holder built on its root view.
 */
package com.walletconnect

import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder14(
    val binding: CardViewBinding
) : RecyclerView.ViewHolder(binding.rootView())
