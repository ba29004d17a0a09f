/*
 * Declares the search-screen analytics keys as singletons under one sealed type, so a `when` over
 * SearchEvents must cover every event. The group's destinations come from provideEventDestination,
 * and an event may also pass its own list to the base constructor.
 */
package io.vallazo.data.log.analytics.events

import com.walletconnect.AnalyticsEventKey

import io.vallazo.analytics.events.EventDestination

sealed class SearchEvents(eventKey: String, destinationList: List<EventDestination> = ArrayList()) :
    AnalyticsEventKey(eventKey, destinationList) {

    override fun provideEventDestination(): List<EventDestination> {
        // A new mutable list is built on each call, so a caller that edits it changes nothing
        // shared.
        return mutableListOf(EventDestination.MIXPANEL, EventDestination.FIREBASE)
    }

    object SearchViewed : SearchEvents("search_screen_viewed")

    object SearchBarTapped : SearchEvents("search_bar_tapped")

    /**
     * Search is the only event here that passes an extra per-event destination. The others keep
     * the default empty ArrayList.
     */
    object Search : SearchEvents("search", listOf(EventDestination.FACEBOOK))

    object SearchRecommendationTapped : SearchEvents("search_recommendation_tapped")

    object SearchScopeTapped : SearchEvents("search_scope_tapped")

    object SearchResultTapped : SearchEvents("search_result_tapped")

}
