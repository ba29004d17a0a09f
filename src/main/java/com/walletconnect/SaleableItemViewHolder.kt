package com.walletconnect

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.data.model.ListSaleInitModel

/** A row of SaleableListAdapter: one item that can be listed for sale. */
class SaleableItemViewHolder(
    val binding: ItemSaleableListBinding,
    val analyticsLogger: AnalyticsLogger,
    val context: Context,
    val dataList: ArrayList<ListSaleInitModel.SaleableItems>,
    val listener: HorizontalImageClickListener
) : RecyclerView.ViewHolder(binding.root)
