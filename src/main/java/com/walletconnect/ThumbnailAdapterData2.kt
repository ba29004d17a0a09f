/*
 * Wraps one ItemV2ResponseModel as a thumbnail adapter item, printed as DgThumbnailAdapterData.
 */
package com.walletconnect

import io.vallazo.ui.item.preview.data.ItemV2ResponseModel

data class ThumbnailAdapterData2(val data: ItemV2ResponseModel) :ThumbnailAdapterItem{

    override fun toString(): String = "DgThumbnailAdapterData(data=$data)"
}
