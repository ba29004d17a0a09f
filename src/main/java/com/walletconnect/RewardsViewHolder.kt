package com.walletconnect

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.data.model.RewardsModel

/** A reward card of RewardsListAdapter: its binding, and what a tap on it needs (the rewards, the listener told of the tapped reward's link). */
class RewardsViewHolder(
    val binding: ItemRewardsListBinding,
    val analyticsLogger: AnalyticsLogger,
    val context: Context,
    val dataList: ArrayList<RewardsModel.Data.Rewards>,
    val clickListener: HorizontalImageClickListener
) : RecyclerView.ViewHolder(binding.root)
