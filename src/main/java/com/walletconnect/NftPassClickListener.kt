/*
 * Handles a click on the NFT pass sheet. When isPreferenceEmpty reports false for access_token,
 * the buyer callback runs the airdrop claim or the purchase and the sheet is dismissed; otherwise
 * the login prompt opens with the matching flow name.
 */
package com.walletconnect

import android.content.Context
import android.view.View
import io.vallazo.R
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel
import io.vallazo.ui.item.preview.ui.buyer.ItemPreviewV2BuyerFragment
import io.vallazo.ui.item.preview.ui.nft_pass.NftPassFragment

// action 0 claims the airdrop, any other value buys the NFT pass
class NftPassClickListener(val nftPassFragment: NftPassFragment,val itemData: ItemV2ResponseModel?,val context: Context,val action: Int):View.OnClickListener {

    override fun onClick(v: View?) {

        val isNotLogged = isPreferenceEmpty(SessionPrefs.mPrefs,
            "access_token", "")
        if (!isNotLogged){
            // Nothing happens when callback is null; a callback that is not an
            // ItemPreviewV2BuyerFragment throws on the cast, and a null itemData throws at the !!
            // check.
            nftPassFragment.callback?.let {
                if (action == 0){
                    (it as ItemPreviewV2BuyerFragment).onPurchaseClicked(itemData!!)
                }else{
                    (it as ItemPreviewV2BuyerFragment).onBuyItemClicked(itemData!!,"nft_pass")
                }
                nftPassFragment.dismiss()
            }
        }
        else {
            nftPassFragment.callback?.let {
                (it as ItemPreviewV2BuyerFragment).showLoginForNftPass(context.getString(R.string.login_title_buy),
                    if (action == 0) "airdrop" else "buy",
                    context.getString(R.string.screenview_item),
                    nftPassFragment)
            }
        }
    }

}
