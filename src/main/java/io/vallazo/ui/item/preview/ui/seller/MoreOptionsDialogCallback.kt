/*
 * Handles a choice from an item's more-options dialog: it closes that dialog, maps the chosen
 * entry's id to a MoreOptionDialogItem by position, and runs the matching action on the fragment.
 * Hiding (when it asks first), delisting, deleting and gift cancellation each build a confirmation
 * from the bs_confirmation layout, fill its icon, title, subtitle and two buttons, and run the
 * fragment action only from the positive button. Editing, downloading gift passcodes and contact
 * act at once. The confirmed paths need the fragment's context, so nothing is shown when it is
 * null.
 */
package io.vallazo.ui.item.preview.ui.seller

import android.app.Dialog
import android.widget.ImageView
import android.widget.TextView
import com.walletconnect.ScreenViewDialog
import com.walletconnect.ItemHelper.getAvailableQuantity
import com.walletconnect.ItemHelper.isCreatedByCurrentUser
import com.walletconnect.ItemHelper.isEligibleForDeletion
import com.walletconnect.BottomSheetOption
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.commons.IntentVariables.ItemState
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel
import io.vallazo.ui.item.preview.ui.dialog.ItemPreviewDialogs
import io.vallazo.ui.item.preview.ui.seller.ItemPreviewV2SellerFragment.MoreOptionDialogItem
import com.walletconnect.ad0
import com.walletconnect.p92

/**
 * Holds one item model and the fragment that acts on it; the confirmation callbacks keep both
 * until a button is pressed.
 */
internal class MoreOptionsDialogCallback(
    private val model: ItemV2ResponseModel,
    private val fragment: ItemPreviewV2SellerFragment
) : Function2<p92, Dialog, Unit> {
    override fun invoke(item: p92, dialog: Dialog) {
        // The options dialog closes first on every choice, including entries that reach the empty
        // else branch and do nothing more.
        dialog.dismiss()
        // The id is used as a position in the declared order of MoreOptionDialogItem, so id 0
        // picks the first constant; an id below 0 or at least the constant count throws
        // ArrayIndexOutOfBoundsException.
        val dialogItem = MoreOptionDialogItem.values()[item.id]
        // Constants not listed here fall to the empty else branch, so choosing them only closes
        // the options dialog.
        when (dialogItem) {
            MoreOptionDialogItem.EDIT_DG -> {
                // An item whose state equals the draft state opens quick edit; any other state
                // opens the full editor, both with the same item id.
                if (model.state == ItemState.DRAFT.state) {
                    fragment.openQuickEditItem(model.id)
                } else {
                    fragment.openEditItem(model.id)
                }
            }
            MoreOptionDialogItem.HIDE_DG -> {
                // When model.isCreatedByCurrentUser() is false, this option does nothing.
                if (model.isCreatedByCurrentUser()) {
                    // Confirmation is shown only when model.isEligibleForDeletion() holds and collection.visibility
                    // is 1. Any other case updates visibility at once.
                    if (model.isEligibleForDeletion() && model.collection.visibility == 1) {
                        // Hiding here needs a confirmation first
                        fragment.context?.let { context ->
                            val analyticsLogger = fragment.analyticsLogger
                            // The visibility change is wrapped so it runs only from the positive
                            // button; with no context, no confirmation is built and visibility
                            // stays unchanged.
                            val callback: () -> Unit = { fragment.changeItemVisibility(model) }
                            val confirmation = ad0(context, analyticsLogger)
                            // The content must be set before the views are looked up, or
                            // findViewById finds nothing.
                            confirmation.setContentView(R.layout.bs_confirmation)
                            // Each !! throws NullPointerException if bs_confirmation lacks that
                            // id, so the layout must keep ivIcon, tvTitle, tvSubTitle, tvNegative
                            // and tvPositive.
                            val icon = confirmation.findViewById<ImageView>(R.id.ivIcon)!!
                            val title = confirmation.findViewById<TextView>(R.id.tvTitle)!!
                            val subtitle = confirmation.findViewById<TextView>(R.id.tvSubTitle)!!
                            val negative = confirmation.findViewById<CustomMaterialButton>(R.id.tvNegative)!!
                            val positive = confirmation.findViewById<CustomMaterialButton>(R.id.tvPositive)!!
                            icon.setImageResource(R.drawable.ic_visibility_off)
                            title.text = context.getString(R.string.confirmation_collection_private_title)
                            subtitle.text = context.getString(R.string.confirmation_collection_private_message)
                            positive.text = context.getString(R.string.confirmation_withdrawal_proceed_positive)
                            negative.text = context.getString(R.string.confirmation_withdrawal_proceed_negative)
                            // Cancelling only closes the confirmation; no item action runs.
                            negative.setOnClickListener { confirmation.dismiss() }
                            positive.setOnClickListener {
                        // The confirmation closes before the action runs, so it is gone even if
                        // the action throws or opens other UI.
                        confirmation.dismiss()
                        callback()
                    }
                            confirmation.show()
                        }
                    } else {
                        // Items that are not eligible for deletion, or whose collection visibility
                        // is not 1, change visibility without asking.
                        fragment.changeItemVisibility(model)
                    }
                }
            }
            MoreOptionDialogItem.DELIST_DG -> {
                // Same confirmation flow as hiding, with delist icon and texts; confirming calls
                // deListItem, and with no context nothing happens.
                fragment.context?.let { context ->
                    val analyticsLogger = fragment.analyticsLogger
                    val callback: () -> Unit = { fragment.deListItem(model) }
                    val confirmation = ad0(context, analyticsLogger)
                    confirmation.setContentView(R.layout.bs_confirmation)
                    val icon = confirmation.findViewById<ImageView>(R.id.ivIcon)!!
                    val title = confirmation.findViewById<TextView>(R.id.tvTitle)!!
                    val subtitle = confirmation.findViewById<TextView>(R.id.tvSubTitle)!!
                    val negative = confirmation.findViewById<CustomMaterialButton>(R.id.tvNegative)!!
                    val positive = confirmation.findViewById<CustomMaterialButton>(R.id.tvPositive)!!
                    icon.setImageResource(R.drawable.ic_delist)
                    title.text = context.getString(R.string.confirmation_item_de_list_title)
                    subtitle.text = context.getString(R.string.confirmation_item_de_list_subtitle_de_list)
                    positive.text = context.getString(R.string.confirmation_item_de_list_positive)
                    negative.text = context.getString(R.string.confirmation_item_de_list_negative)
                    negative.setOnClickListener { confirmation.dismiss() }
                    positive.setOnClickListener {
                        confirmation.dismiss()
                        callback()
                    }
                    confirmation.show()
                }
            }
            MoreOptionDialogItem.DELETE -> {
                fragment.context?.let { context ->
                    val analyticsLogger = fragment.analyticsLogger
                    // Confirming calls deleteItem; the negative button leaves the item untouched.
                    val callback: () -> Unit = { fragment.deleteItem(model) }
                    val confirmation = ad0(context, analyticsLogger)
                    confirmation.setContentView(R.layout.bs_confirmation)
                    val icon = confirmation.findViewById<ImageView>(R.id.ivIcon)!!
                    val title = confirmation.findViewById<TextView>(R.id.tvTitle)!!
                    val subtitle = confirmation.findViewById<TextView>(R.id.tvSubTitle)!!
                    val negative = confirmation.findViewById<CustomMaterialButton>(R.id.tvNegative)!!
                    val positive = confirmation.findViewById<CustomMaterialButton>(R.id.tvPositive)!!
                    icon.setImageResource(R.drawable.ic_delete)
                    title.text = context.getString(R.string.confirmation_item_delete_title)
                    subtitle.text = context.getString(R.string.confirmation_item_delete_subtitle)
                    positive.text = context.getString(R.string.confirmation_item_delete_positive)
                    negative.text = context.getString(R.string.confirmation_item_delete_negative)
                    negative.setOnClickListener { confirmation.dismiss() }
                    positive.setOnClickListener {
                        confirmation.dismiss()
                        callback()
                    }
                    confirmation.show()
                }
            }
            MoreOptionDialogItem.CANCEL_GIFT -> {
                fragment.context?.let { context ->
                    val analyticsLogger = fragment.analyticsLogger
                    // Confirming a gift cancellation calls the same deListItem as DELIST_DG; only
                    // the icon and texts differ.
                    val callback: () -> Unit = { fragment.deListItem(model) }
                    val confirmation = ad0(context, analyticsLogger)
                    confirmation.setContentView(R.layout.bs_confirmation)
                    val icon = confirmation.findViewById<ImageView>(R.id.ivIcon)!!
                    val title = confirmation.findViewById<TextView>(R.id.tvTitle)!!
                    val subtitle = confirmation.findViewById<TextView>(R.id.tvSubTitle)!!
                    val negative = confirmation.findViewById<CustomMaterialButton>(R.id.tvNegative)!!
                    val positive = confirmation.findViewById<CustomMaterialButton>(R.id.tvPositive)!!
                    icon.setImageResource(R.drawable.ic_cancel_airdrop)
                    title.text = context.getString(R.string.confirmation_item_cancel_airdrop_title)
                    // With 3 available, the claimed subtitle is formatted with 3; with 0 or less,
                    // the unclaimed subtitle is used with no argument. The quantity is read twice,
                    // once to test and once to format.
                    if (model.getAvailableQuantity() > 0) {
                        subtitle.text = context.getString(
                            R.string.confirmation_item_cancel_airdrop_claimed_subtitle,
                            model.getAvailableQuantity()
                        )
                    } else {
                        subtitle.text = context.getString(R.string.confirmation_item_cancel_airdrop_unclaimed_subtitle)
                    }
                    positive.text = context.getString(R.string.confirmation_item_cancel_airdrop_positive)
                    negative.text = context.getString(R.string.confirmation_item_cancel_airdrop_negative)
                    negative.setOnClickListener { confirmation.dismiss() }
                    positive.setOnClickListener {
                        confirmation.dismiss()
                        callback()
                    }
                    confirmation.show()
                }
            }
            // Runs at once with no confirmation.
            MoreOptionDialogItem.DOWNLOAD_GIFT_PASSCODES -> fragment.downloadAirdropCodesAndShare(model)

            MoreOptionDialogItem.CONTACT_US -> {
                // The contact dialog goes through the fragment's childFragmentManager, so it is
                // attached to this fragment rather than its activity.
                ItemPreviewDialogs.showContactDialog(model, fragment.childFragmentManager)
            }
            else -> {
            }
        }
    }
}
