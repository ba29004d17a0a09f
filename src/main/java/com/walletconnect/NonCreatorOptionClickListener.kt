package com.walletconnect

import android.view.View
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel

/**
 * The buttons of the creator's card on an item they do not sell (SellerCardBinderDelegate's
 * creator kind): kind 0 "store now" on a draft opens it for editing, 1 "gift now" on a live item,
 * 2 "share now".
 */
class NonCreatorOptionClickListener(
    private val delegate: SellerCardBinderDelegate,
    private val model: ItemV2ResponseModel,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val handler = delegate.primaryDep as ItemMapperAction
        when (kind) {
            0 -> handler.onEvent(model)
            1 -> handler.onGift(model)
            else -> handler.onShare(model)
        }
    }
}
