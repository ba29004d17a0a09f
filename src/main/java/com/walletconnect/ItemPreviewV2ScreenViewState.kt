package com.walletconnect

import io.vallazo.ui.item.preview.data.ItemV2ResponseModel

/** State of the item preview screen: the loaded item (null until fetched) and the loader flag. */
data class ItemPreviewV2ScreenViewState(val item: ItemV2ResponseModel?, val loading: Boolean) : ViewState
