/*
 * Immutable holder for one item response, which may be null.
 */
package com.walletconnect

import io.vallazo.ui.item.preview.data.ItemV2ResponseModel

data class DgSaleDetailBinderData(
    @JvmField val data: ItemV2ResponseModel?
)
