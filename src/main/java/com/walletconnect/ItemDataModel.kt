package com.walletconnect

import io.vallazo.ui.item.preview.data.ItemV2ResponseModel
import io.vallazo.ui.item.preview.data.Rewards

/** The add-benefits card of the seller's item preview: the item's benefits and the item. */
data class ItemDataModel(val benefits: List<Rewards>, val data: ItemV2ResponseModel)
