/*
 * Routes a tapped reward in the buyer detail view: only the exact type "nft_pass" opens the item's
 * pass screen, and every other type opens the rewards web view for the item.
 */
package io.vallazo.ui.item.preview.itembinder

import com.walletconnect.ItemCardAdapterData

import io.vallazo.ui.item.preview.data.Rewards

internal class BuyerDetailRewardsClickHandler(
    private val binder: ItemPreviewBuyerDetailBinder,
    private val item: ItemCardAdapterData,
) : (Rewards) -> Unit {
    override fun invoke(rewards: Rewards) {
        if (rewards.type == "nft_pass") {
            binder.actionHandler.openNftPass(item.data, true)
        } else {
            binder.actionHandler.fragment.openRewardsWebView(rewards, item.data)
        }
    }
}
