package com.walletconnect

import io.vallazo.commons.IntentVariables
import io.vallazo.data.log.analytics.events.HomeEvents
import io.vallazo.ui.dashboard.home.HomeV2Fragment

/** Handles the taps of a home item row for its fragment: "view all" opens the row's full list. */
class HomeItemActionHandler(val fragment: HomeV2Fragment) {
    fun onItemClick(rowIndex: Int, title: String, filter: String) {
        val type = IntentVariables.HomeWidgetType.Item
        HomeV2Fragment.openViewAll(fragment, title, type.widgetType, filter)
        (fragment.analyticsLogger as AnalyticsDispatcher).logEvent(HomeEvents.HomeViewAllTapped, mapOf("widget_type" to type.widgetType, "widget_title" to filter, "row_index" to rowIndex, "screen_name" to "home_screen"))
    }
}
