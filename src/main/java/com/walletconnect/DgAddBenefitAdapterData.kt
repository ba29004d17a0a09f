package com.walletconnect

import io.vallazo.ui.item.preview.data.ItemV2ResponseModel
import io.vallazo.ui.item.preview.data.Rewards

/** The item seller screen's rewards row: the item's rewards and the item. */
data class DgAddBenefitAdapterData(val rewards: List<Rewards>, val data: ItemV2ResponseModel) : ThumbnailAdapterItem
