/*
 * Holds an item response with two display flags, and its toString reports the object under the
 * name DgThumbnailAdapterData.
 */
package com.walletconnect

import io.vallazo.ui.item.preview.data.ItemV2ResponseModel

data class ThumbnailAdapterData(
    val data: ItemV2ResponseModel,
    val showCertificate: Boolean,
    val slideToNFT: Boolean
) : ThumbnailData {
    override fun toString(): String =
        "DgThumbnailAdapterData(data=$data, showCertificate=$showCertificate, slideToNFT=$slideToNFT)"
}
