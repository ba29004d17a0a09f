package com.walletconnect

import io.vallazo.ui.item.preview.data.ItemV2ResponseModel

/** The advanced information card (contract, token standard and id, attributes) of an item preview. */
data class AdvancedInfoCardData(val model: ItemV2ResponseModel)
