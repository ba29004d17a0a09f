package com.walletconnect

import android.view.View
import io.vallazo.ui.item.preview.ItemPreviewScreen

/** A click on the item preview screen, by kind: 8 the rewards' view-all link, which opens the item's rewards. */
class ItemPreviewScreenClickListener(private val screen: ItemPreviewScreen, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            8 -> screen.openRewards(null)
        }
    }
}
