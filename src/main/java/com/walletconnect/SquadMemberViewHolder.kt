package com.walletconnect

import androidx.recyclerview.widget.RecyclerView

/** A row of the user's squad list (MultiViewTypeAdapter's squad kind). */
class SquadMemberViewHolder(val binding: UserPlayerItemBinding) : RecyclerView.ViewHolder(binding.root)
