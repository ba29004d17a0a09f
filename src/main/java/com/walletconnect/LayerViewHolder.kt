package com.walletconnect

import androidx.recyclerview.widget.RecyclerView

/** A row of the variation screen's layer list (LayerAdapter): its card binding (checkbox and image). */
class LayerViewHolder(@JvmField val binding: CardViewBinding) : RecyclerView.ViewHolder(binding.getRoot())
