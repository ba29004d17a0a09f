package com.walletconnect

import io.vallazo.ui.item.preview.data.ItemV2ResponseModel

/** The NFT pass screen's item information row. */
data class ItemInfoAdapterData(val data: ItemV2ResponseModel) : ThumbnailData
