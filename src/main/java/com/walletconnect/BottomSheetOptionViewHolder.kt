package com.walletconnect

import androidx.recyclerview.widget.RecyclerView

/** A row of a bottom sheet's option list. */
class BottomSheetOptionViewHolder(@JvmField val binding: OptionItemBinding) : RecyclerView.ViewHolder(binding.root)
