/*
 * Turns buyer-side actions on the item preview screen into calls on the owning fragment: opening
 * the login sheet, building and showing the more-options bottom sheet, and opening the NFT pass
 * dialog. The class keeps no state besides the fragment, and reads the view model, the context and
 * the gift flag from it at call time.
 */
package io.vallazo.ui.item.preview.ui.buyer

import android.os.Bundle
import com.walletconnect.BottomSheetOption
import io.vallazo.R
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel
import io.vallazo.ui.item.preview.ui.dialog.ItemPreviewDialogs
import io.vallazo.ui.item.preview.ui.nft_pass.NftPassFragment
import com.walletconnect.p92

class BuyerFragmentActions(val fragment: ItemPreviewV2BuyerFragment) {

    fun openLogin(loginTitle: String, identifier: String, sourceScreen: String) {
        fragment.showLoginSheet(loginTitle, identifier, sourceScreen)
    }

    /**
     * Each row carries the ordinal of a MoreBuyerOptionDialogItem constant as its identifier, so
     * reordering that enum changes the identifiers attached to these rows.
     */
    fun showMoreOptions(data: ItemV2ResponseModel) {
        val viewModel = fragment.buyerViewModel
        val list = ArrayList<p92>()
        val context = viewModel.context
        // Gift and bulk-buy options are only offered when the item can be bought
        if (data.canBuy == true) {
            list.add(
                p92(
                    R.drawable.ic_gift,
                    ItemPreviewV2BuyerFragment.MoreBuyerOptionDialogItem.BUY_AS_GIFT.ordinal,
                    context.getString(R.string.item_detail_buy_as_a_gift)
                )
            )
            list.add(
                p92(
                    R.drawable.ic_buy,
                    ItemPreviewV2BuyerFragment.MoreBuyerOptionDialogItem.REQUEST_BULK_BUY.ordinal,
                    context.getString(R.string.bs_more_item_bulk_buy)
                )
            )
        }
        // The contact and report rows are added in every case, so the sheet always has at least
        // two entries.
        list.add(
            p92(
                R.drawable.ic_contact_us,
                ItemPreviewV2BuyerFragment.MoreBuyerOptionDialogItem.CONTACT_US.ordinal,
                context.getString(R.string.more_contact)
            )
        )
        list.add(
            p92(
                R.drawable.ic_info_small,
                ItemPreviewV2BuyerFragment.MoreBuyerOptionDialogItem.REPORT.ordinal,
                context.getString(R.string.dialog_item_more_report)
            )
        )
        // A new MoreOptionsDialogAction is created for each selection and receives the chosen
        // option together with the sheet dialog.
        ItemPreviewDialogs.showBottomSheet(fragment.requireContext(), list) { option, dialog ->
            MoreOptionsDialogAction(fragment, data).invoke(option, dialog)
        }
    }

    /**
     * The local val fragment below shadows the property, so throughBuyAsGift is read first and the
     * child fragment manager is reached through this.fragment. The pass dialog is therefore hosted
     * as a child of the buyer fragment.
     */
    fun openNftPass(model: ItemV2ResponseModel, slideToNft: Boolean) {
        val throughBuyAsGift = fragment.throughBuyAsGift
        val bundle = Bundle()
        val fragment = NftPassFragment()
        bundle.putBoolean("showCertificate", true)
        bundle.putBoolean("slideToNFT", slideToNft)
        bundle.putParcelable("data", model)
        bundle.putBoolean("throughBuyAsGiftDeeplink", throughBuyAsGift)
        fragment.arguments = bundle
        fragment.show(
            this.fragment.childFragmentManager,
            NftPassFragment::class.java.simpleName
        )
    }
}
