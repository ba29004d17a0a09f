package com.walletconnect

import io.vallazo.ui.item.preview.data.ItemV2ResponseModel

/** The item seller screen's name and description row. */
data class DgNameAndDescCardData(val data: ItemV2ResponseModel) : ThumbnailAdapterItem
