package com.walletconnect

import io.vallazo.ui.item.preview.data.ItemV2ResponseModel

/** A tap on the sale detail card of an item preview (its download-passcodes link). */
interface SaleDetailActionHandler {
    fun onSaleDetailClick(model: ItemV2ResponseModel)
}
