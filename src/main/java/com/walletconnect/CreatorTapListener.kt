/*
 * Routes a tap on a creator item: if the creator id matches the stored user id, the home fragment
 * opens its dashboard tab; otherwise a profile event is posted on the default EventBus. Either
 * way, an analytics event records the creator id and list position.
 */
package com.walletconnect

import io.vallazo.data.log.analytics.events.HomeEvents
import org.greenrobot.eventbus.EventBus
import io.vallazo.ui.dashboard.home.HomeFragment

/**
 * Handles creator taps from the home screen.
 *
 * @param fragment The home fragment that receives the tap.
 */

class CreatorTapListener(private val fragment: HomeFragment) : CreatorClickCallback {
    override fun onItemSelected(position: Int, creatorId: Int, url: String) {
        // A missing user_id reads as 0, so a creator id of 0 is treated as the user's own.
        val userId = SessionPrefs.mPrefs.getInt("user_id", 0)
        if (userId == creatorId) {
            fragment.openDashboardTab()
        } else {
            EventBus.getDefault().post(ShowCreatorProfileEvent(creatorId))
        }
        (fragment.analyticsLogger as AnalyticsDispatcher).logEvent(
            HomeEvents.HomeCreatorTapped, mapOf(
                "collection_id" to creatorId.toString(),
                "collection_index" to position
            )
        )
    }
}
