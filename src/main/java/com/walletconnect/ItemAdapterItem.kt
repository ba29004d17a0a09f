package com.walletconnect

import io.vallazo.ui.item.preview.data.ItemV2ResponseModel

/** The creator's profile card row of the buyer's item preview, built from the item. */
data class ItemAdapterItem(val model: ItemV2ResponseModel) : MarkerInterface
