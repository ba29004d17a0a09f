/*
 * Handles taps on the item preview screen, choosing a behaviour from the action code fixed at
 * construction. Action 0 opens the dashboard or a creator profile, action 1 shows the asset
 * preview, actions 2 and 3 list the item for sale or airdrop, and any other code claims it.
 * Branches read the ItemPreviewScreen's fields, the item and the SessionPrefs preferences at tap
 * time, so they act on whatever values the screen holds when the tap happens. The real work is
 * handed to screen methods.
 */
package com.walletconnect

import android.content.Intent
import android.view.View
import io.vallazo.R
import io.vallazo.data.log.analytics.events.BuyEvents
import io.vallazo.data.log.analytics.events.ListSaleEvents
import io.vallazo.data.model.ItemModel
import io.vallazo.ui.creator.CreatorProfileScreen
import io.vallazo.ui.dashboard.DashboardScreenActivity
import io.vallazo.ui.item.airdrop.ClaimCodeScreenBSDialogFragment
import io.vallazo.ui.item.preview.ItemPreviewScreen

class ItemPreviewClickListener(
    @JvmField val screen: ItemPreviewScreen,
    @JvmField val item: ItemModel,
    @JvmField val action: Int,
) : View.OnClickListener {

    /**
     * Defaults the action to 0, so a listener built this way only does the creator navigation.
     */
    constructor(item: ItemModel, screen: ItemPreviewScreen) : this(
        screen = screen, item = item, action = 0
    )

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // When the item's is_creator flag is set, this opens the dashboard with the "user"
                // deeplink extra and finishes the preview, so back does not return to it.
                // Otherwise it opens the creator profile and keeps the preview underneath.
                if (item.is_creator) {
                    val it = Intent(
                        screen.applicationContext, DashboardScreenActivity::class.java
                    )
                    it.putExtra("deeplink", "user")
                    screen.startActivity(it)
                    screen.overridePendingTransition(
                        R.anim.slide_in_right, R.anim.slide_out_left
                    )
                    screen.finish()
                } else {
                    // The profile id comes from the screen's creatorId, not from item.creator.
                    val userId = screen.creatorId
                    val intent = Intent(
                        screen.applicationContext, CreatorProfileScreen::class.java
                    )
                    intent.putExtra("creator_id", userId)
                    screen.startActivity(intent)
                    screen.overridePendingTransition(
                        R.anim.slide_in_right, R.anim.slide_out_left
                    )
                }
            }

            1 -> {
                screen.showAssetPreview(item.asset_rel_url, false)
            }

            2 -> {
                // Listing needs the is_creator preference, which defaults to false when missing.
                // Non-creators get the request-creator-access prompt instead.
                if (SessionPrefs.mPrefs.getBoolean("is_creator", false)) {
                    // Visibility 1 shows a confirmation typed "sale" instead of opening the
                    // listing screen. Any other value opens it directly and logs the CTA event
                    // after the screen call.
                    if (screen.visibility == 1) {
                        screen.showPrivateConfirmation(screen, type = "sale")
                    } else {
                        screen.openListForSaleScreen(isAirDrop = false)
                        screen.analyticsLogger.logEvent(ListSaleEvents.ListSellItemCTATapped,
                            mapOf(
                                "item_id" to item.id,
                                "item_name" to item.name,
                                "collection_id" to item.collection.id,
                                "collection_name" to item.collection.name,
                                "creator_id" to item.creator.id,
                                "primary_wallet_type" to SessionPrefs.mPrefs
                                    .getString("primary_wallet_type", "")!!
                            )
                        )
                    }
                } else {
                    screen.showRequestCreatorAccess(screen)
                }
            }

            3 -> {
                // Uses the same gate and flow as action 2, but with isAirDrop set and type "gift".
                // The event takes name, collection and creator fields from the screen rather than
                // the item, and adds creatorName and pendingCount.
                if (SessionPrefs.mPrefs.getBoolean("is_creator", false)) {
                    if (screen.visibility == 1) {
                        screen.showPrivateConfirmation(screen, type = "gift")
                    } else {
                        screen.openListForSaleScreen(isAirDrop = true)
                        screen.analyticsLogger.logEvent(ListSaleEvents.ListItemAirdropCTATapped,
                            mapOf(
                                "item_id" to item.id,
                                "item_name" to screen.itemName,
                                "collection_id" to screen.collectionId,
                                "collection_name" to screen.collectionName,
                                "creator_id" to screen.creatorId,
                                "creator_name" to screen.creatorName,
                                "total_rewards" to screen.pendingCount,
                                "primary_wallet_type" to SessionPrefs.mPrefs
                                    .getString("primary_wallet_type", "")!!
                            )
                        )
                    }
                } else {
                    screen.showRequestCreatorAccess(screen)
                }
            }

            else -> {
                // Claiming needs a stored access token. With an empty or missing token, the login
                // dialog is shown with "airdrop" as its third argument.
                if (!isPreferenceEmpty(
                        SessionPrefs.mPrefs, "access_token", ""
                    )
                ) {
                    // linkedMapOf keeps the properties in insertion order. The event is logged
                    // before any branching, so each signed-in tap is recorded whichever claim path
                    // follows.
                    val map = linkedMapOf(
                        "item_id" to item.id,
                        "item_name" to item.name,
                        "collection_id" to item.collection.id,
                        "collection_name" to item.collection.name,
                        "creator_id" to item.creator.id,
                        "owner_id" to screen.ownerId,
                        "is_private" to screen.isProtected,
                        "airdrop_start_date" to screen.saleStartTime,
                        "airdrop_end_date" to screen.saleEndTime
                    )
                    screen.analyticsLogger.logEvent(BuyEvents.BuyItemClaimCTATapped, map)
                    // For protected items, an intentCode already on the screen goes straight to
                    // getTradeToken, and otherwise the claim-code sheet is shown. Unprotected
                    // items create the claim order with an empty second argument.
                    if (screen.isProtected) {
                        if (!StringUtils.isNullOrEmpty(screen.intentCode)) {
                            screen.getTradeToken(
                                screen.saleOrderId,
                                item.name,
                                item.asset_rel_url ?: "",
                                screen.creatorName,
                                screen.intentCode
                            )
                        } else {
                            // A null asset URL reaches the sheet as an empty string.
                            val fragment = ClaimCodeScreenBSDialogFragment.newInstance(
                                screen.itemId,
                                item.name,
                                item.asset_rel_url ?: "",
                                screen.creatorName,
                                screen.saleOrderId,
                                screen.collectionId,
                                screen.collectionName,
                                screen.creatorId,
                                ""
                            )

                            // Any earlier sheet with the same tag is removed in the same
                            // transaction, so only one is shown. DialogFragment.show commits the
                            // transaction, and addToBackStack lets back undo it.
                            val ft = screen.supportFragmentManager.beginTransaction()
                            val prev =
                                screen.supportFragmentManager.findFragmentByTag(ClaimCodeScreenBSDialogFragment::class.java.simpleName)
                            if (prev != null) {
                                ft.remove(prev)
                            }
                            ft.addToBackStack(null)

                            fragment.show(
                                ft,
                                ClaimCodeScreenBSDialogFragment::class.java.simpleName
                            )
                        }
                    } else {
                        screen.createClaimOrder(screen.saleOrderId, "")
                    }
                } else {
                    AuthPromptHost.showLoginDialog(
                        screen.getString(R.string.login_title_buy),
                        "",
                        "airdrop",
                        screen.supportFragmentManager,
                        screen.getString(R.string.screenview_item)
                    )
                }
            }
        }
    }
}
