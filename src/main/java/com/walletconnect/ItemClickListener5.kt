/*
 * Forwards a card click to the binder's item action handler with the card's row index, title and
 * filter. Both type branches make the same call.
 */
package com.walletconnect

import android.view.View
import io.vallazo.ui.dashboard.home.itemBinder.ItemCardBinder

class ItemClickListener5(
    @JvmField val binder: ItemCardBinder,
    @JvmField val rootItem: ItemCardAdapterData2,
    @JvmField val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            // The cast throws ClassCastException if the handler is not a HomeItemActionHandler.
            0 -> (binder.itemActionHandler as HomeItemActionHandler).onItemClick(
                rootItem.rowIndex,
                rootItem.title,
                rootItem.filter
            )
            else -> (binder.itemActionHandler as HomeItemActionHandler).onItemClick(
                rootItem.rowIndex,
                rootItem.title,
                rootItem.filter
            )
        }
    }
}
