package com.walletconnect

import android.view.View

import io.vallazo.ui.item.preview.itembinder.ItemPreviewBuyerDetailBinder

class ItemActionListener(
    val binder: ItemPreviewBuyerDetailBinder,
    val item: ItemCardAdapterData,
    val actionType: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Only type 1 shows the more options. Type 0 and every other value open the item's pass with false.
        when (actionType) {
            0 -> {
                binder.actionHandler.openNftPass(item.data, false)
            }
            1 -> {
                binder.actionHandler.showMoreOptions(item.data)
            }
            else -> {
                binder.actionHandler.openNftPass(item.data, false)
            }
        }
    }
}
