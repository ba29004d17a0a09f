/*
 * Declares the profile-related analytics keys, each a singleton with a fixed key string.
 * provideEventDestination gives Mixpanel and Firebase for the whole group, while ProfileUpdated
 * and ProfileViewedClicked also pass CLEVERTAP through their constructor lists.
 */
package io.vallazo.data.log.analytics.events

import com.walletconnect.AnalyticsEventKey

import io.vallazo.analytics.events.EventDestination

sealed class UserProfileEvents(eventKey: String, destinationList: List<EventDestination> = ArrayList()) :
    AnalyticsEventKey(eventKey, destinationList) {

    override fun provideEventDestination(): List<EventDestination> {
        return mutableListOf(EventDestination.MIXPANEL, EventDestination.FIREBASE)
    }

    object UserProfileTabClicked : UserProfileEvents("user_profile_tab_clicked")

    object UnusedBenefitsTapped : UserProfileEvents("unused_benefits_tapped")

    object SocialMediaTapped : UserProfileEvents("social_media_tapped")

    object ProfileUpdated : UserProfileEvents("profile_updated", listOf(EventDestination.CLEVERTAP))

    /**
     * The object name and its key "profile_viewed" differ, so a search by key must use the string.
     */
    object ProfileViewedClicked : UserProfileEvents("profile_viewed", listOf(EventDestination.CLEVERTAP))
}
