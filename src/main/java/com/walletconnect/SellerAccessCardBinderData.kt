/*
 * Wraps one item response model; its toString prints it under a different class label.
 */
package com.walletconnect

import io.vallazo.ui.item.preview.data.ItemV2ResponseModel

data class SellerAccessCardBinderData(val model: ItemV2ResponseModel) {
    override fun toString(): String = "DgGetSellerAccessCardBinderData(model=$model)"
}
