package com.walletconnect

import io.vallazo.ui.item.preview.ItemPreviewScreen

/** A tap on one of the item preview's reward cards: the item's rewards open at that reward's link. */
class RewardLinkClickListener(private val screen: ItemPreviewScreen) : HorizontalImageClickListener {
    override fun onLinkClicked(parentPosition: Int, position: Int, link: String) {
        screen.openRewards(link)
    }
}
