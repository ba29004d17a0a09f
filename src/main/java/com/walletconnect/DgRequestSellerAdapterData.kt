/*
 * Wraps one item response so it can serve as a thumbnail adapter item.
 */
package com.walletconnect

import io.vallazo.ui.item.preview.data.ItemV2ResponseModel

data class DgRequestSellerAdapterData(@JvmField val data: ItemV2ResponseModel) : ThumbnailAdapterItem
