/*
 * Wraps one ItemV2ResponseModel as a list entry typed MarkerInterface.
 */
package com.walletconnect

import io.vallazo.ui.item.preview.data.ItemV2ResponseModel

data class ItemCardAdapterData(val data: ItemV2ResponseModel) : MarkerInterface
