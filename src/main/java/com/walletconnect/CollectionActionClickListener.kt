/*
 * Runs one of several actions for a tap on a collection preview, picked by actionType: zooming the
 * banner or icon, opening the creator's profile, or opening item selection for the collection. The
 * signed-in user id and primary wallet type are read from SessionPrefs.mPrefs on every click, not
 * at construction. All navigation, dialogs and toasts go through the CollectionPreviewScreen
 * passed in.
 */
package com.walletconnect

import android.content.Intent
import android.view.View

import io.vallazo.R
import io.vallazo.data.log.analytics.events.ListSaleEvents
import io.vallazo.data.model.CollectionModel
import io.vallazo.ui.collection.preview.CollectionPreviewScreen
import io.vallazo.ui.dashboard.DashboardScreenActivity
import io.vallazo.ui.user.preview.publicProfile.PublicProfileActivity

class CollectionActionClickListener(
    val screen: CollectionPreviewScreen,
    val collection: CollectionModel,
    val actionType: Int
) : View.OnClickListener {

    /**
     * Without an explicit type the listener takes action 2, which opens the creator's profile.
     */
    constructor(collection: CollectionModel, screen: CollectionPreviewScreen) : this(screen, collection, 2)

    override fun onClick(v: View?) {
        // Values 0 to 3 have their own branches; every other value, negatives included, falls to
        // the list-for-sale branch at the end.
        when (actionType) {
            0 -> screen.showImageZoomDialog(collection.banner_rel_url, false)
            1 -> screen.showImageZoomDialog(collection.icon_rel_url, false)
            2 -> {
                val prefs = SessionPrefs.mPrefs
                val userId = prefs.getInt("user_id", 0)
                // A missing user_id reads as 0. The collection's own creator goes to the user
                // section of their dashboard instead of the public profile.
                if (userId == collection.creator.id) {
                    val intent = Intent(screen.applicationContext, DashboardScreenActivity::class.java)
                    intent.putExtra("deeplink", "user")
                    screen.startActivity(intent)
                    screen.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                    // Finishing closes the preview, whereas the other-creator path below leaves it
                    // on the back stack beneath the profile.
                    screen.finish()
                } else {
                    val creatorId = collection.creator.id
                    val intent = Intent(screen.applicationContext, PublicProfileActivity::class.java)
                    intent.putExtra("creator_id", creatorId)
                    screen.startActivity(intent)
                    screen.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                }
            }
            3 -> {
                val wallet = SessionPrefs.mPrefs.getString("primary_wallet_type", "")!!
                if (wallet == "custodial") {
                    screen.openSelectItemsForSale(collection.id, true)
                } else {
                    ViewUtils.showInfoToast(
                        screen,
                        screen.getString(R.string.validation_airdrop_non_custodial_wallet)
                    )
                }
            }
            else -> {
                val wallet = SessionPrefs.mPrefs.getString("primary_wallet_type", "")!!
                if (wallet == "custodial") {
                    screen.openSelectItemsForSale(collection.id, false)
                    // Logged only on the custodial path, after the selection screen is opened;
                    // loadedItemCount is the count the screen holds at tap time.
                    screen.analyticsLogger.logEvent(ListSaleEvents.ListSellCollectionCTATapped, mapOf(
                        "collection_id" to collection.id,
                        "collection_name" to collection.name,
                        "creator_id" to collection.creator.id,
                        "total_count_of_items_in_collection" to screen.loadedItemCount,
                        "primary_wallet_type" to SessionPrefs.mPrefs.getString("primary_wallet_type", "")!!
                    ))
                } else {
                    ViewUtils.showInfoToast(
                        screen,
                        screen.getString(R.string.validation_list_for_sale_non_custodial_wallet)
                    )
                }
            }
        }
    }
}
