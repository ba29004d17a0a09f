/*
 * Turns a banner's deeplink path into navigation from the home fragment. onItemSelected logs the
 * tap, splits the path on "/", and picks a branch by comparing the second segment with string
 * resources or the literal "lp". Collection, discovery and landing-page branches start activities,
 * and the item branch goes through ItemHelper. Profile and sports branches switch the dashboard
 * tab or post EventBus events for other listeners.
 */
package com.walletconnect

import android.content.Intent

import io.vallazo.R
import io.vallazo.data.log.analytics.events.GamificationEvents
import io.vallazo.ui.collection.preview.CollectionPreviewScreen
import io.vallazo.ui.dashboard.home.HomeFragment
import io.vallazo.ui.discovery.DiscoveryScreen
import org.greenrobot.eventbus.EventBus

/**
 * Routes the deeplink of a tapped banner to the matching screen.
 */
class BannerDeeplinkHandler(private val fragment: HomeFragment) : CreatorClickCallback {
    /**
     * The tap is logged before any routing, so a deeplink that matches no branch is still
     * recorded.
     */
    override fun onItemSelected(position: Int, deepLinkPosition: Int, deeplink: String) {
        (fragment.analyticsLogger as AnalyticsDispatcher).logEvent(
            GamificationEvents.BannerTaped,
            mapOf("banner_name" to deeplink)
        )
        // Segment 0 is the text before the first slash, so "/x/42/t" splits into ["", "x", "42",
        // "t"] and the route keyword sits at index 1.
        val deepLinkArr = deeplink.split("/")

        if (deepLinkArr[1] == fragment.getString(R.string.share_collections)) {
            val collectionId = deepLinkArr[2].toInt()
            val collectionIntent = Intent(fragment.requireContext(), CollectionPreviewScreen::class.java)
            collectionIntent.putExtra("collection_id", collectionId)
            fragment.startActivity(collectionIntent)
            fragment.requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        } else if (deepLinkArr[1] == fragment.getString(R.string.share_items)) {
            val itemId = deepLinkArr[2].toInt()
            val shareToken = if (deepLinkArr.size > 3) deepLinkArr[3] else ""
            ItemHelper.launchItemPreview(fragment.requireContext(), itemId, shareToken)
            fragment.requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        } else if (deepLinkArr[1] == fragment.getString(R.string.share_profile)) {
            if (deepLinkArr.size > 2) {
                // A profile banner for the signed-in user, whose id is stored under user_id, opens
                // the dashboard tab instead of posting a creator profile event.
                if ((SessionPrefs.mPrefs.getInt("user_id", 0) == deepLinkArr[2].toInt())) {
                    fragment.openDashboardTab()
                } else {
                    val creatorId = deepLinkArr[2].toInt()
                    EventBus.getDefault().post(ShowCreatorProfileEvent(creatorId))
                }
            } else {
                fragment.openDashboardTab()
            }
        } else if (deepLinkArr[1] == fragment.getString(R.string.share_discover)) {
            val type = deepLinkArr[2]
            var name = ""
            if (deepLinkArr.size > 3) {
                name = deepLinkArr[3]
            }
            val intent = Intent(fragment.requireContext(), DiscoveryScreen::class.java)
            intent.putExtra("query", name)
            intent.putExtra("type", type)
            fragment.startActivity(intent)
            fragment.requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        } else if (deepLinkArr[1] == fragment.getString(R.string.sports)) {
            // Sports opens only when the device country code is one of the comma-separated
            // COUNTRY_ALLOWED entries: "GB" against "US,GB" posts ShowSportsEvent, and any other
            // code does nothing beyond logging.
            if (PrefsHelper.mPrefs.getString(
                    "COUNTRY_ALLOWED",
                    ""
                )!!.split(",").contains(PrefsHelper.mPrefs.getString("device_country_code", "")!!)
            ) {
                EventBus.getDefault().post(ShowSportsEvent)
            }
        } else if (deepLinkArr[1] == "lp") {
            // The full deeplink, not just its later segments, is appended to the landing base URL.
            fragment.startActivity(
                WebLandingPageLauncher.newIntent(fragment.requireContext(), "https://www.landing.example/$deeplink")
            )
        }
    }
}
