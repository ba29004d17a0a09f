package com.walletconnect

import io.vallazo.ui.item.preview.data.ItemV2ResponseModel

/**
 * Wraps one ItemV2ResponseModel so it can be shown as a ThumbnailAdapterItem.
 */
data class DgCreatorNonSellerAdapterData(val data: ItemV2ResponseModel):ThumbnailAdapterItem
