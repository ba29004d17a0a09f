/*
 * Thumbnail data holding a single item preview response model.
 */
package com.walletconnect

import io.vallazo.ui.item.preview.data.ItemV2ResponseModel

data class DgAdvancedInformationCardData constructor(
    val data: ItemV2ResponseModel,
) :
    ThumbnailData
