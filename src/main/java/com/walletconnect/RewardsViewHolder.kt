package com.walletconnect

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.data.model.RewardsModel

/** A reward card of RewardsListAdapter; a tap hands the reward's link to [clickListener] (SwitchClickListener kind 21). */
class RewardsViewHolder(
    val binding: ItemRewardsListBinding,
    val analyticsLogger: AnalyticsLogger,
    val context: Context,
    val dataList: ArrayList<RewardsModel.Data.Rewards>,
    val clickListener: HorizontalImageClickListener
) : RecyclerView.ViewHolder(binding.root)
