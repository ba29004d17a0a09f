/*
 * Screen state holding a loading flag, an optional item response and adapter items.
 */
package com.walletconnect

import io.vallazo.ui.item.preview.data.ItemV2ResponseModel

data class NftPassScreenViewState(
    val loading: Boolean,
    val responseModel: ItemV2ResponseModel?,
    val adapterData: List<*>
): ViewState
