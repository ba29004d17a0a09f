package com.walletconnect

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/** A creator row (MultiViewTypeAdapter's creator kind); a tap goes to clickListener. */
class CreatorViewHolder(
    val binding: ItemCreatorListBinding,
    analyticsLogger: AnalyticsLogger,
    val context: Context,
    val clickListener: CreatorClickCallback
) : RecyclerView.ViewHolder(binding.root)
