/*
 * Holds the immutable view state for the buyer item preview: an optional item, the rows to show,
 * and a loading flag.
 */
package com.walletconnect

import io.vallazo.ui.item.preview.data.ItemV2ResponseModel

data class ItemPreviewV2BuyerScreenViewState(
    val model: ItemV2ResponseModel?,
    val adapterData: List<MarkerInterface>,
    val loading: Boolean
) : ViewState {
    /** The initial state: no item, no rows, not loading. */
    constructor() : this(null, arrayListOf(), false)

    /**
     * Combines loading (1 or 0), then adapterData, then model, multiplying by 31 at each step; a
     * null model adds 0.
     */
    override fun hashCode(): Int {
        var result = if (loading) 1 else 0
        result = result * 31 + adapterData.hashCode()
        return result * 31 + (model?.hashCode() ?: 0)
    }

    override fun toString(): String =
        "ItemPreviewV2BuyerScreenViewState(loading=$loading, adapterData=$adapterData, model=$model)"
}
