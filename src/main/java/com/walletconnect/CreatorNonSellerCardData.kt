package com.walletconnect

import io.vallazo.ui.item.preview.data.ItemV2ResponseModel

/** The creator's options card (store, gift, share) of the seller's item preview. */
data class CreatorNonSellerCardData(val model: ItemV2ResponseModel)
