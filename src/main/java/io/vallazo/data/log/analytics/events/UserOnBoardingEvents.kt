/*
 * Holds the single onboarding analytics key, with the same Mixpanel-plus-Firebase group
 * destinations as the search and profile events. Call sites refer to the lowercase object name as
 * written, so renaming it breaks them.
 */
package io.vallazo.data.log.analytics.events

import com.walletconnect.AnalyticsEventKey

import io.vallazo.analytics.events.EventDestination

sealed class UserOnBoardingEvents(eventKey: String, destinationList: List<EventDestination> = ArrayList()) :
    AnalyticsEventKey(eventKey, destinationList) {

    override fun provideEventDestination(): List<EventDestination> {
        return mutableListOf(EventDestination.MIXPANEL, EventDestination.FIREBASE)
    }

    object onBoardingCardsViewed : UserOnBoardingEvents("onboarding_cards_viewed")
}
