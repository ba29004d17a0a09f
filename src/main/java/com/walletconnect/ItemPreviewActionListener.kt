/*
 * Handles taps on the options of an item preview screen, choosing what to do from the action code
 * given at construction. Codes 0 and 4 to 10 act on the screen directly or open an edit, report,
 * login or contact flow. Codes 1, 2, 3, and 6 in one case, build a second confirmation sheet from
 * the bs_confirmation layout and attach a new listener of this class to its positive button with
 * one of the private codes 11 to 14. That second listener runs the actual delist, delete,
 * visibility or airdrop-cancel call. Every branch dismisses the dialog that hosted the tapped
 * button.
 */
package com.walletconnect

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.commons.IntentVariables
import io.vallazo.ui.dashboard.more.GetAccessWebView
import io.vallazo.ui.item.preview.ItemPreviewScreen
import io.vallazo.ui.item.preview.ReportDgDialogFragment

/**
 * The dialog field is the sheet holding the tapped button, and each branch dismisses it. Values 0
 * to 10 come from outside the class, while 11 to 14 are used only for the confirm buttons this
 * class builds itself.
 */
class ItemPreviewActionListener(val screen: ItemPreviewScreen, val dialog: ScreenViewDialog, val action: Int): View.OnClickListener {

    /**
     * Same fields in a different parameter order, delegating to the primary constructor. The
     * confirm listeners created below use this form.
     */
    constructor(dialog: ScreenViewDialog, screen: ItemPreviewScreen, action: Int) : this(screen, dialog, action)

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // Draft items go to the quick edit screen. Every other state opens the full edit
                // screen.
                if (screen.itemState == IntentVariables.ItemState.DRAFT.state)
                    screen.openQuickEditScreen()
                else
                    screen.openEditItemScreen()
                dialog.dismiss()
            }
            1 -> {
                // inflateView receives the confirmation layout and returns its icon view, and the
                // other views are then looked up in the same dialog. Each !! throws if
                // bs_confirmation lacks that id.
                val delistDialog = ScreenViewDialog(this.screen, this.screen.screenViewLogger)
                val ivIcon = inflateView(delistDialog, R.layout.bs_confirmation, R.id.ivIcon) as ImageView
                val tvTitle = delistDialog.findViewById<TextView>(R.id.tvTitle)!!
                val tvMessage = delistDialog.findViewById<TextView>(R.id.tvSubTitle)!!
                val tvNegative = delistDialog.findViewById<CustomMaterialButton>(R.id.tvNegative)!!
                val tvPositive = delistDialog.findViewById<CustomMaterialButton>(R.id.tvPositive)!!
                ivIcon.setImageResource(R.drawable.ic_delist)
                tvTitle.text = this.screen.getString(R.string.confirmation_item_de_list_title)
                tvMessage.text = this.screen.getString(R.string.confirmation_item_de_list_subtitle_de_list)
                tvPositive.text = this.screen.getString(R.string.confirmation_item_de_list_positive)
                tvNegative.text = this.screen.getString(R.string.confirmation_item_de_list_negative)
                tvNegative.setOnClickListener(DialogDismissClickListener(delistDialog, 6))
                // Confirming triggers OPTION_DE_LIST (13), which dismisses this new sheet and
                // calls deListItem.
                tvPositive.setOnClickListener(ItemPreviewActionListener(delistDialog, this.screen, OPTION_DE_LIST))
                delistDialog.show()
                // The options sheet is dismissed after the confirmation is shown, so only the
                // confirmation stays visible.
                dialog.dismiss()
            }
            2 -> {
                val dialogView = ScreenViewDialog(this.screen, this.screen.screenViewLogger)
                val ivIcon = inflateView(dialogView, R.layout.bs_confirmation, R.id.ivIcon) as ImageView
                val tvTitle = dialogView.findViewById<TextView>(R.id.tvTitle)!!
                val tvSubtitle = dialogView.findViewById<TextView>(R.id.tvSubTitle)!!
                val tvNegative = dialogView.findViewById<CustomMaterialButton>(R.id.tvNegative)!!
                val tvPositive = dialogView.findViewById<CustomMaterialButton>(R.id.tvPositive)!!
                ivIcon.setImageResource(R.drawable.ic_cancel_airdrop)
                tvTitle.text = this.screen.getString(R.string.confirmation_item_cancel_airdrop_title)
                // Remaining airdrops are listingQuantity minus soldQuantity. For example, 10
                // listed and 4 sold gives 6, which selects the subtitle formatted with 6. Ten
                // listed and ten sold gives 0, which selects the subtitle without a count.
                val unClaimedAirdropCount = this.screen.listingQuantity - this.screen.soldQuantity
                if (unClaimedAirdropCount > 0)
                    tvSubtitle.text = this.screen.getString(R.string.confirmation_item_cancel_airdrop_claimed_subtitle, unClaimedAirdropCount)
                else
                    tvSubtitle.text = this.screen.getString(R.string.confirmation_item_cancel_airdrop_unclaimed_subtitle)
                tvPositive.text = this.screen.getString(R.string.confirmation_item_cancel_airdrop_positive)
                tvNegative.text = this.screen.getString(R.string.confirmation_item_cancel_airdrop_negative)
                tvNegative.setOnClickListener(DialogDismissClickListener(dialogView, 3))
                // Confirming triggers OPTION_CANCEL_AIRDROP (11), whose branch calls deListItem.
                tvPositive.setOnClickListener(ItemPreviewActionListener(dialogView, this.screen, OPTION_CANCEL_AIRDROP))
                dialogView.show()
                dialog.dismiss()
            }
            3 -> {
                val dialogView = ScreenViewDialog(this.screen, this.screen.screenViewLogger)
                val ivIcon = inflateView(dialogView, R.layout.bs_confirmation, R.id.ivIcon) as ImageView
                val tvTitle = dialogView.findViewById<TextView>(R.id.tvTitle)!!
                val tvSubtitle = dialogView.findViewById<TextView>(R.id.tvSubTitle)!!
                val tvNegative = dialogView.findViewById<CustomMaterialButton>(R.id.tvNegative)!!
                val tvPositive = dialogView.findViewById<CustomMaterialButton>(R.id.tvPositive)!!
                ivIcon.setImageResource(R.drawable.ic_delete)
                tvTitle.text = this.screen.getString(R.string.confirmation_item_delete_title)
                tvSubtitle.text = this.screen.getString(R.string.confirmation_item_delete_subtitle)
                tvPositive.text = this.screen.getString(R.string.confirmation_item_delete_positive)
                tvNegative.text = this.screen.getString(R.string.confirmation_item_delete_negative)
                tvNegative.setOnClickListener(DialogDismissClickListener(dialogView, 7))
                // Confirming triggers OPTION_DELETE (14), whose branch calls deleteItem.
                tvPositive.setOnClickListener(ItemPreviewActionListener(dialogView, this.screen, OPTION_DELETE))
                dialogView.show()
                dialog.dismiss()
            }
            4 -> {
                dialog.dismiss()
                screen.downloadAirdropCodesAndShare()
            }
            5 -> {
                dialog.dismiss()
                screen.checkStoragePermissionAndDownload()
            }
            6 -> {
                dialog.dismiss()
                // A confirmation about the collection becoming private is shown first only when
                // both visibility and collectionVisibility equal 1. Any other pair toggles
                // visibility at once. The options sheet is already dismissed on both paths.
                if (screen.visibility == 1 && screen.collectionVisibility == 1) {
                    val privateDialog = ScreenViewDialog(this.screen, this.screen.screenViewLogger)
                    val ivIcon = inflateView(privateDialog, R.layout.bs_confirmation, R.id.ivIcon) as ImageView
                    val tvTitle = privateDialog.findViewById<TextView>(R.id.tvTitle)!!
                    val tvSubtitle = privateDialog.findViewById<TextView>(R.id.tvSubTitle)!!
                    val tvNegative = privateDialog.findViewById<CustomMaterialButton>(R.id.tvNegative)!!
                    val tvPositive = privateDialog.findViewById<CustomMaterialButton>(R.id.tvPositive)!!
                    ivIcon.setImageResource(R.drawable.ic_visibility_off)
                    tvTitle.text = this.screen.getString(R.string.confirmation_collection_private_title)
                    tvSubtitle.text = this.screen.getString(R.string.confirmation_collection_private_message)
                    tvPositive.text = this.screen.getString(R.string.confirmation_withdrawal_proceed_positive)
                    tvNegative.text = this.screen.getString(R.string.confirmation_withdrawal_proceed_negative)
                    tvNegative.setOnClickListener(DialogDismissClickListener(privateDialog, 5))
                    // OPTION_ITEM_VISIBILITY (12) makes the same changeItemVisibility call as the
                    // direct path, but only after the user confirms.
                    tvPositive.setOnClickListener(ItemPreviewActionListener(privateDialog, this.screen, OPTION_ITEM_VISIBILITY))
                    privateDialog.show()
                } else {
                    screen.changeItemVisibility()
                }
            }
            7 -> {
                dialog.dismiss()
                screen.showBulkBuyRequest(IntentVariables.DGReportIntent.ContactUs.value)
            }
            8 -> {
                // Code 8 requests a bulk purchase. Codes 7 and 10 both send ContactUs and differ
                // only in whether the dismiss comes before or after.
                screen.showBulkBuyRequest(IntentVariables.DGReportIntent.BulkPurchase.value)
                dialog.dismiss()
            }
            9 -> {
                // A non-empty stored access_token is treated as a logged-in user. In that case the
                // report dialog is built from the screen's item, asset, collection and creator
                // fields. Otherwise the login prompt is shown instead.
                if (!isPreferenceEmpty(SessionPrefs.mPrefs, "access_token", "")) {
                    val reportDialog = ReportDgDialogFragment.newInstance(this.screen.itemId,
                        this.screen.itemName,
                        this.screen.assetUrl, this.screen.collectionName,
                        this.screen.creatorId, this.screen.creatorName)
                    try {
                        // DialogFragment.show throws IllegalStateException once the activity's
                        // state has been saved. The catch retries with the same tag.
                        reportDialog.show(this.screen.supportFragmentManager, ReportDgDialogFragment::class.java.simpleName)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Fall back to adding the dialog while allowing state loss
                        val transaction = this.screen.supportFragmentManager.beginTransaction()
                        transaction.add(reportDialog, ReportDgDialogFragment::class.java.simpleName)
                        transaction.commitAllowingStateLoss()
                    }
                } else {
                    AuthPromptHost.showLoginDialog(this.screen.getString(R.string.login_title_like), "", "",
                        this.screen.supportFragmentManager, this.screen.getString(R.string.screenview_item))
                }
                // Runs after either the report or the login path.
                dialog.dismiss()
            }
            10 -> {
                screen.showBulkBuyRequest(IntentVariables.DGReportIntent.ContactUs.value)
                dialog.dismiss()
            }
            // Codes 11 to 14 arrive only from the confirm buttons built above, so here dialog is
            // that confirmation sheet.
            OPTION_DE_LIST -> {
                dialog.dismiss()
                screen.deListItem()
            }
            OPTION_ITEM_VISIBILITY -> {
                dialog.dismiss()
                screen.changeItemVisibility()
            }
            OPTION_DELETE -> {
                dialog.dismiss()
                screen.deleteItem()
            }
            OPTION_CANCEL_AIRDROP -> {
                dialog.dismiss()
                screen.deListItem()
            }
            else -> {
                // Any other code, including negatives or values above 14, opens GetAccessWebView.
                dialog.dismiss()
                screen.startActivity(Intent(screen.applicationContext, GetAccessWebView::class.java))
                // Called straight after startActivity so the slide animation applies to this
                // launch.
                screen.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    }

    companion object {
        /**
         * The private codes start at 11 so they never overlap the public codes 0 to 10 handled
         * above.
         */
        private const val OPTION_DELETE = 14
        private const val OPTION_DE_LIST = 13
        private const val OPTION_ITEM_VISIBILITY = 12
        private const val OPTION_CANCEL_AIRDROP = 11
    }

}
