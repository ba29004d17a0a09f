package com.walletconnect

import androidx.recyclerview.widget.RecyclerView

/** A row of MyPlayersAdapter: keeps the player card's binding. */
class MyPlayersViewHolder(val binding: ModuleMyPlayersRecyclerviewListItemBinding) : RecyclerView.ViewHolder(binding.rootView)
