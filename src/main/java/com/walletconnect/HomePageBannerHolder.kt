package com.walletconnect

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/** A home page banner row: its binding, the logger, the context, the banner count and the banner click handler. */
class HomePageBannerHolder(
    @JvmField val binding: HomePageBannerViewHolder,
    @JvmField val analytics: AnalyticsLogger,
    @JvmField val context: Context,
    @JvmField val itemCount: Int,
    @JvmField val clickListener: CreatorClickCallback
) : RecyclerView.ViewHolder(binding.root)
