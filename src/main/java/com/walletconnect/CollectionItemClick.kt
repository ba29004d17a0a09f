package com.walletconnect

import android.view.View
import io.vallazo.data.model.CollectionItemsModel

/** A tap on an item of a collection grid: kind 0 the like icon, any other kind the card (open the item). */
class CollectionItemClick(
    private val holder: ItemClickViewHolder,
    private val model: CollectionItemsModel,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val listener = holder.itemClickListener as CollectionItemClickListener
        when (kind) {
            0 -> listener.onLikeClick(holder.absoluteAdapterPosition)
            else -> listener.onItemClick(holder.absoluteAdapterPosition, model.id)
        }
    }
}
