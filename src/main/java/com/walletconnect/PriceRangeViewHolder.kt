package com.walletconnect

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/** A chip of HorizontalPriceAdapter: one price range; its click goes to [listener]. */
class PriceRangeViewHolder(
    val adapter: HorizontalPriceAdapter,
    val binding: ItemSelectPriceRangeBinding,
    val context: Context,
    val dataList: ArrayList<String>,
    val listener: HorizontalImageClickListener
) : RecyclerView.ViewHolder(binding.root)
