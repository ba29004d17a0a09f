/*
 * Handles a tap on a creator card in the home creator row by opening a profile and then logging
 * two analytics events. As a Function2 it receives the tapped CreatorListModel and its position.
 * The row's filter and rowIndex come from the CreatorAdapterData given at construction, and the
 * navigation host is the fragment behind the binder's creatorActionHandler.
 */
package io.vallazo.ui.dashboard.home.itemBinder

import com.walletconnect.CreatorAdapterData
import com.walletconnect.HomeWidgetCreatorPresenterImpl
import com.walletconnect.SessionPrefs
import com.walletconnect.AnalyticsDispatcher
import io.vallazo.commons.IntentVariables.HomeWidgetType
import io.vallazo.data.log.analytics.events.HomeEvents
import io.vallazo.data.model.CreatorListModel
import io.vallazo.ui.dashboard.home.HomeV2Fragment
import com.walletconnect.cb9

internal class HomeCreatorCardBinderOnBindViewHolder3(private val binder: HomeCreatorCardBinder, private val item: CreatorAdapterData) : Function2<CreatorListModel, Int, Unit> {
  override fun invoke(creator: CreatorListModel, position: Int) {
    val filter = item.filter
    val creatorId = creator.id
    val creatorName = creator.display_name
    val rowIndex = item.rowIndex
    val handler = binder.creatorActionHandler as HomeWidgetCreatorPresenterImpl
    val currentUserId = cb9.b.getInt("user_id", 0)
    val fragment = handler.fragment
    // The creator id is compared with the "user_id" int read from cb9.b, which defaults to 0. For
    // example, viewer 42 tapping creator 42 opens their own profile, while creator 7 opens profile
    // 7.
    if (currentUserId == creatorId) {
      fragment.openProfile()
    } else {
      HomeV2Fragment.openUserProfile(fragment, creatorId)
    }
    (fragment.analyticsLogger as AnalyticsDispatcher).logEvent(
      HomeEvents.HomeWidgetClicked,
      mapOf(
        "widget_type" to HomeWidgetType.Creator.widgetType,
        "widget_title" to filter,
        "id" to creatorId,
        "name" to creatorName,
        "row_index" to rowIndex,
        "column_index" to position,
        "screen_name" to "home_screen"
      )
    )
    (fragment.analyticsLogger as AnalyticsDispatcher).logEvent(
      HomeEvents.HomeCreatorTapped,
      mapOf(
        "collection_id" to creatorId.toString(),
        "collection_index" to position
      )
    )
  }
}
