package com.walletconnect

import android.view.View

import io.vallazo.ui.item.preview.itembinder.ItemPreviewBuyerDetailBinder

class ItemActionListener(
    val binder: ItemPreviewBuyerDetailBinder,
    val item: ItemCardAdapterData,
    val actionType: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Only type 1 calls onActionClick. Type 0 and every other value open the item with false.
        when (actionType) {
            0 -> {
                binder.actionHandler.onItemClick(item.baseItem, false)
            }
            1 -> {
                binder.actionHandler.onActionClick(item.baseItem)
            }
            else -> {
                binder.actionHandler.onItemClick(item.baseItem, false)
            }
        }
    }
}
