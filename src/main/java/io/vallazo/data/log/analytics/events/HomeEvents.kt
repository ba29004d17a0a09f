/*
 * Lists the home-screen analytics events as singleton objects. Each gives AnalyticsEventKey a
 * fixed key and the empty default destination list, and provideEventDestination returns Mixpanel
 * and Firebase for all of them.
 */
package io.vallazo.data.log.analytics.events

import com.walletconnect.AnalyticsEventKey

import io.vallazo.analytics.events.EventDestination

sealed class HomeEvents(
    eventKey: String,
    destinationList: List<EventDestination> = mutableListOf()
) : AnalyticsEventKey(eventKey, destinationList) {
    override fun provideEventDestination(): List<EventDestination> = listOf(
        EventDestination.MIXPANEL,
        EventDestination.FIREBASE
    )

    object HomeScreenViewed : HomeEvents("home_screen_viewed")
    object HomeFilterTapped : HomeEvents("home_filter_tapped")
    object HomeCollectionTapped : HomeEvents("home_collection_tapped")
    object HomeCreatorTapped : HomeEvents("home_creator_tapped")
    /**
     * This key drops the home prefix used above, as do the next two keys.
     */
    object HomeTabSelected : HomeEvents("main_tab_selected")
    object HomeViewAllTapped : HomeEvents("view_all_tapped")
    object HomeWidgetClicked: HomeEvents("widget_clicked")

}
