/*
 * View state for the seller item preview: an optional item model, thumbnail adapter items and a
 * loading flag.
 */
package com.walletconnect

import io.vallazo.ui.item.preview.data.ItemV2ResponseModel

public data class ItemPreviewV2SellerScreenViewState(
    val model: ItemV2ResponseModel?,
    val adapterData: List<ThumbnailAdapterItem>,
    val loading: Boolean,
) : ViewState {

    /**
     * Loading counts as 1 or 0. Example: loading true, an empty list (hash 1) and a null model
     * give (1*31+1)*31+0 = 992.
     */
    override fun hashCode(): Int {
        var result = if (loading) 1 else 0
        result = result * 31 + adapterData.hashCode()
        return result * 31 + (model?.hashCode() ?: 0)
    }

    override fun toString(): String =
        "ItemPreviewV2SellerScreenViewState(loading=$loading, adapterData=$adapterData, model=$model)"
}
