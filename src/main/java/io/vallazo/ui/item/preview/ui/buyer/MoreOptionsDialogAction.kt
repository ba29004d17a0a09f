/*
 * Handles a choice from the buyer's more-options sheet for one item. It closes the sheet, then
 * picks a MoreBuyerOptionDialogItem by the option's id and opens the contact dialog, the report
 * dialog, the gift flow or the bulk-buy request. Null fields of the item model are replaced with
 * defaults before being passed on. The gift flow first checks for a stored access token and
 * otherwise shows the login sheet.
 */
package io.vallazo.ui.item.preview.ui.buyer

import android.app.Dialog
import android.content.Intent
import com.walletconnect.SessionPrefs
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.BottomSheetOption
import io.vallazo.R
import io.vallazo.commons.IntentVariables
import io.vallazo.data.log.analytics.events.BuyEvents
import io.vallazo.ui.item.gift.RecipientSearchScreen
import io.vallazo.ui.item.preview.ReportDgDialogFragment
import io.vallazo.ui.item.preview.RequestBulkBuyDialogFragment
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel
import io.vallazo.ui.item.preview.ui.buyer.ItemPreviewV2BuyerFragment.MoreBuyerOptionDialogItem
import io.vallazo.ui.item.preview.ui.dialog.ItemPreviewDialogs
import com.walletconnect.p92

internal class MoreOptionsDialogAction(
    private val fragment: ItemPreviewV2BuyerFragment,
    private val model: ItemV2ResponseModel
) : (p92, Dialog) -> Unit {
    /**
     * The sheet is dismissed before any branch runs. it.id is used as an index into values(), so
     * it must be a valid ordinal; an id out of range throws before any branch runs.
     */
    override fun invoke(it: p92, dialog: Dialog) {
        dialog.dismiss()
        when (MoreBuyerOptionDialogItem.values()[it.id]) {
            MoreBuyerOptionDialogItem.CONTACT_US -> {
                ItemPreviewDialogs.showContactDialog(model,
                    fragment.childFragmentManager)
            }
            MoreBuyerOptionDialogItem.REPORT -> {
                val fragmentManager = fragment.childFragmentManager
                // A null id becomes 0 here, and a missing name or asset URL becomes an empty
                // string. A null creator gives 0 and an empty display name.
                val id = model.id ?: 0
                val name = model.name ?: ""
                val assetRelUrl = model.assetRelUrl ?: ""
                model.collection.id
                val dialogFragment = ReportDgDialogFragment.newInstance(id, name,
                    assetRelUrl, model.collection.name,
                    model.creator?.id ?: 0, model.creator?.displayName ?: "")
                // Falls back to adding the dialog with state loss allowed when showing fails
                try {
                    dialogFragment.show(fragmentManager, ReportDgDialogFragment::class.java.simpleName)
                } catch (e: Exception) {
                    e.printStackTrace()
                    val transaction = fragmentManager.beginTransaction()
                    transaction.add(dialogFragment, ReportDgDialogFragment::class.java.simpleName)
                    transaction.commitAllowingStateLoss()
                }
            }
            MoreBuyerOptionDialogItem.BUY_AS_GIFT -> {
                // A missing or empty access_token counts as signed out and leads to the login
                // sheet below.
                if (!(SessionPrefs.mPrefs.getString("access_token", "") == "")) {
                    (fragment.analyticsLogger as AnalyticsDispatcher).logEvent(BuyEvents.BuyAsAGiftCTATapped,
                        fragment.buyerViewModel.buildAnalyticsParams(model))
                    val intent = Intent(fragment.requireContext(), RecipientSearchScreen::class.java)
                    intent.putExtra("item_id", model.id)
                    intent.putExtra("item_name", model.name)
                    intent.putExtra("collection_id", model.collection.id)
                    intent.putExtra("creator_id", model.creator?.id)
                    intent.putExtra("collection_name", model.collection.name)
                    intent.putExtra("item_image", model.assetRelUrl)
                    intent.putExtra("type", "item")
                    // The extra is null when productId is null and otherwise true only for a
                    // non-blank id. For example, " " gives false and "p1" gives true.
                    intent.putExtra("isIAPAvailable", fragment.buyerViewModel.productId?.let { !it.isBlank() })
                    // The price, symbol and discount extras come only from the first listing and
                    // are null when the item has no listings.
                    intent.putExtra("item_price", model.itemListing.firstOrNull()?.priceUsd)
                    intent.putExtra("item_price_symbol",
                        model.itemListing.firstOrNull()?.priceUsdSymbolShort)
                    intent.putExtra("discount_code",
                        model.itemListing.firstOrNull()?.discount?.code)
                    // Uses the discount price when present and non-empty. An empty discount price
                    // falls back to the listing's priceUsd, and no discount at all gives null.
                    intent.putExtra("price_visible",  model.itemListing
                        .firstOrNull()?.discount?.priceUsd?.let {
                            if(it.isEmpty()) model.itemListing.firstOrNull()?.priceUsd else it
                        })
                    // Started through loginResultLauncher, so the screen's result is delivered
                    // back to the fragment.
                    fragment.loginResultLauncher.launch(intent)
                    fragment.activity?.overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left)
                } else {
                    fragment.showLoginSheet(fragment.getString(R.string.login_title_buy), "buy",
                        fragment.getString(R.string.screenview_item))
                }
            }
            MoreBuyerOptionDialogItem.REQUEST_BULK_BUY -> {
                val fragmentManager = fragment.childFragmentManager
                // Unlike the report branch, a null id becomes -1 here.
                val id = model.id ?: -1
                val name = model.name ?: ""
                model.collection.id
                val dialogFragment = RequestBulkBuyDialogFragment.newInstance(name, id, model.collection.name,
                    IntentVariables.DGReportIntent.BulkPurchase.value)
                // Falls back to adding the dialog with state loss allowed when showing fails
                try {
                    dialogFragment.show(fragmentManager, RequestBulkBuyDialogFragment::class.java.simpleName)
                } catch (e: Exception) {
                    e.printStackTrace()
                    val transaction = fragmentManager.beginTransaction()
                    transaction.add(dialogFragment, RequestBulkBuyDialogFragment::class.java.simpleName)
                    transaction.commitAllowingStateLoss()
                }
            }
            else -> {

            }
        }
    }
}
