/*
 * Wraps one item response model as an entry for thumbnail adapters.
 */
package com.walletconnect

import io.vallazo.ui.item.preview.data.ItemV2ResponseModel

data class DgSaleAdapterData(val data: ItemV2ResponseModel) : ThumbnailAdapterItem
