package com.walletconnect

import android.view.View
import io.vallazo.ui.item.preview.itembinder.DgThumbRecyclerViewItemData

/**
 * A tap on an item preview's picture card (SellerCardBinderDelegate's thumb kind): kind 0 the card,
 * 1 its expand icon; both open the item's picture through the delegate's FragmentTarget.
 */
class DgThumbClickListener(
    private val delegate: SellerCardBinderDelegate,
    private val model: DgThumbRecyclerViewItemData,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        (delegate.secondaryDep as FragmentTarget).onThumbClick(model.data)
    }
}
