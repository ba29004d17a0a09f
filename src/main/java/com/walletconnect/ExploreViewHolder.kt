package com.walletconnect

import androidx.recyclerview.widget.RecyclerView

/** One section of the explore page (MultiViewTypeAdapter's explore kind): its label and its row of prompts. */
class ExploreViewHolder(val binding: ExploreSectionBinding) : RecyclerView.ViewHolder(binding.root)
