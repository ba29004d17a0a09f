/*
 * Wraps one ItemV2ResponseModel as a data class for binding.
 */
package com.walletconnect

import io.vallazo.ui.item.preview.data.ItemV2ResponseModel

data class DgNameAndDescCardBinderData(val data: ItemV2ResponseModel)
