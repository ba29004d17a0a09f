package com.walletconnect

import io.vallazo.ui.item.preview.data.ItemV2ResponseModel

/** Told when an item's model has loaded. */
interface ItemModelListener {
    fun onItemLoaded(model: ItemV2ResponseModel)
}
