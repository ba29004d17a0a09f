package com.walletconnect

import io.vallazo.ui.item.preview.data.ItemV2ResponseModel

/** The NFT pass screen's buy button row, shown when the item can be bought. */
data class BuyButtonAdapterData(val data: ItemV2ResponseModel) : ThumbnailData
