/*
 * Handles taps on the seller item preview header by index. Index 0 clears the task and opens the
 * dashboard with a slide animation. Index 1 shares the currently loaded item. Index 2 builds a
 * bottom-sheet option list from the loaded item's permissions, its first sale order and the stored
 * user id, then shows it. Each option carries a MoreOptionDialogItem ordinal as its id, which
 * MoreOptionsDialogCallback receives together with the same item and fragment.
 */
package io.vallazo.ui.item.preview.ui.seller

import android.content.Intent
import com.walletconnect.ItemHelper
import com.walletconnect.ItemHelper.isDirectSale
import com.walletconnect.ItemHelper.isEligibleForDeletion
import com.walletconnect.ItemHelper.isProtectedSale
import com.walletconnect.SessionPrefs
import com.walletconnect.BottomSheetOption
import io.vallazo.R
import io.vallazo.commons.IntentVariables.ItemState
import io.vallazo.ui.dashboard.DashboardScreenActivity
import io.vallazo.ui.item.preview.data.ItemListing
import io.vallazo.ui.item.preview.ui.dialog.ItemPreviewDialogs
import com.walletconnect.cb9
import com.walletconnect.p92

/**
 * Implementing (Int) -> Unit lets an instance be passed wherever a click-index lambda is expected;
 * indices other than 0, 1 and 2 match no branch and do nothing.
 */
internal class SetupHeaderSelectionHandler(private val fragment: ItemPreviewV2SellerFragment) :
    (Int) -> Unit {
    override fun invoke(it: Int) {
        when (it) {
            0 -> {
                val intent =
                    Intent(
                        fragment.context, DashboardScreenActivity::class.java
                    )
                // CLEAR_TASK together with NEW_TASK removes every activity in the current task, so
                // the dashboard becomes the root and Back cannot return to this preview.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK

                fragment.startActivity(intent)
                // The safe calls skip the transition and finish when the fragment has no activity
                // attached.
                fragment.activity?.overridePendingTransition(
                    R.anim.slide_in_right, R.anim.slide_out_left
                )
                fragment.activity?.finish()
            }

            1 -> {
                val model =
                    fragment.sellerViewModel.currentState.model
                // When no model is loaded yet, the tap is ignored.
                model?.let {
                    ItemHelper.shareItem(fragment.activity, it, fragment.analyticsLogger)
                }
            }

            2 -> {
                val model =
                    fragment.sellerViewModel.currentState.model
                // The options are built from this one model snapshot, which is also passed to the
                // callback.
                model?.let { item ->
                    val context = fragment.sellerViewModel.context
                    val bottomSheetOptions: ArrayList<p92> = ArrayList()

                    // Both flags must be exactly true, so a null value counts as not allowed.
                    if (item.isCreator == true && item.canEdit == true) {
                        bottomSheetOptions.add(
                            p92(
                                R.drawable.creation_module_base_avatar_edit_icon,
                                ItemPreviewV2SellerFragment.MoreOptionDialogItem.EDIT_DG.ordinal,
                                context.getString(R.string.dg_seller_bottom_sheet_edit_dg)
                            )
                        )
                    }

                    // Hide and show share one toggle entry
                    if (item.isEligibleForDeletion()) {
                        // Hide and Show both use the HIDE_DG id and differ only in label, so the
                        // callback receives a single toggle action either way.
                        if (item.canHide == true) {
                            bottomSheetOptions.add(
                                p92(
                                    R.drawable.ic_dg_visibility_toggle,
                                    ItemPreviewV2SellerFragment.MoreOptionDialogItem.HIDE_DG.ordinal,
                                    context.getString(R.string.dg_seller_bottom_sheet_hide_dg)
                                )
                            )
                        }
                    } else if (item.canShow == true) {
                        bottomSheetOptions.add(
                            p92(
                                R.drawable.ic_dg_visibility_toggle,
                                ItemPreviewV2SellerFragment.MoreOptionDialogItem.HIDE_DG.ordinal,
                                context.getString(R.string.dg_seller_bottom_sheet_show_dg)
                            )
                        )
                    }

                    // Only the first listing's sale order is checked; with no listings,
                    // sellerAccountId is null and neither delist nor cancel is offered.
                    val saleOrder = item.itemListing.firstOrNull()?.saleOrder
                    val sellerAccountId = saleOrder?.sellerAccountId
                    // endTime is compared in seconds against currentTimeMillis() / 1000. For
                    // example, 1,700,000,000,500 ms becomes 1,700,000,000, so the sale counts as
                    // running while endTime is larger. A missing endTime becomes 0, which fails
                    // the check.
                    val endTime = saleOrder?.endTime ?: 0
                    // If the "user_id" key is absent, userId is 0, so it can match only a seller
                    // account id of 0.
                    val userId = cb9.b.getInt("user_id", 0)

                    // Delisting is offered only while the current user's own sale is still running
                    if (sellerAccountId != null && userId == sellerAccountId &&
                        System.currentTimeMillis() / 1000 < endTime && !item.isDirectSale()
                    ) {
                        bottomSheetOptions.add(
                            p92(
                                R.drawable.ic_delist,
                                ItemPreviewV2SellerFragment.MoreOptionDialogItem.DELIST_DG.ordinal,
                                context.getString(R.string.dg_seller_bottom_sheet_delist_dg)
                            )
                        )
                    }

                    // Delete is offered only when the item's state equals the DRAFT state value.
                    if (item.state == ItemState.DRAFT.state) {
                        bottomSheetOptions.add(
                            p92(
                                R.drawable.ic_delete,
                                ItemPreviewV2SellerFragment.MoreOptionDialogItem.DELETE.ordinal,
                                context.getString(R.string.dg_seller_bottom_sheet_delete_dg)
                            )
                        )
                    }

                    // This is the same ownership and running-sale test as delisting, but for
                    // direct sales, so an owned running sale gets either delist or cancel gift,
                    // never both.
                    if (sellerAccountId != null && userId == sellerAccountId &&
                        System.currentTimeMillis() / 1000 < endTime && item.isDirectSale()
                    ) {
                        bottomSheetOptions.add(
                            p92(
                                R.drawable.ic_cancel_dg,
                                ItemPreviewV2SellerFragment.MoreOptionDialogItem.CANCEL_GIFT.ordinal,
                                context.getString(R.string.dg_seller_bottom_sheet_cancel_gift)
                            )
                        )
                    }

                    // Protected sales also get a passcode download entry, independent of ownership
                    // or time.
                    if (item.isProtectedSale()) {
                        bottomSheetOptions.add(
                            p92(
                                R.drawable.baseline_download_icon,
                                ItemPreviewV2SellerFragment.MoreOptionDialogItem.DOWNLOAD_GIFT_PASSCODES.ordinal,
                                context.getString(R.string.dg_seller_bottom_sheet_download_passcodes)
                            )
                        )
                    }

                    // Contact Us is added unconditionally as the last entry, so the list is never
                    // empty even when every condition above fails.
                    bottomSheetOptions.add(
                        p92(
                            R.drawable.ic_contact_us,
                            ItemPreviewV2SellerFragment.MoreOptionDialogItem.CONTACT_US.ordinal,
                            context.getString(R.string.more_contact)
                        )
                    )

                    // requireContext throws if the fragment is detached; the callback holds the
                    // same item used to build the options.
                    ItemPreviewDialogs.showBottomSheet(
                        fragment.requireContext(), bottomSheetOptions,
                        MoreOptionsDialogCallback(item, fragment)
                    )
                }
            }
        }
    }
}
