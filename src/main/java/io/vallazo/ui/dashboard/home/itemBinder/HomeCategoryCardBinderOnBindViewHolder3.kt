/*
 * Handles a tap on a category card in the home category row by opening the tapped category and
 * then logging a HomeWidgetClicked event. As a Function2 it receives the tapped
 * HomeScreenCategoriesListModel and its position. The row's filter and rowIndex come from the vy3
 * item given at construction, and the fragment comes from the binder's categoryActionHandler. The
 * same filter value is passed to openCategory and logged as widget_title.
 */
package io.vallazo.ui.dashboard.home.itemBinder

import com.walletconnect.HomeWidgetRootItem
import com.walletconnect.HomeWidgetCategoryPresenterImpl
import com.walletconnect.AnalyticsDispatcher
import io.vallazo.commons.IntentVariables.HomeWidgetType
import io.vallazo.data.log.analytics.events.HomeEvents
import io.vallazo.data.model.HomeScreenCategoriesListModel
import io.vallazo.ui.dashboard.home.HomeV2Fragment
import com.walletconnect.vy3

internal class HomeCategoryCardBinderOnBindViewHolder3(private val binder: HomeCategoryCardBinder, private val rootItem: vy3) : Function2<HomeScreenCategoriesListModel, Int, Unit> {
  override fun invoke(item: HomeScreenCategoriesListModel, position: Int) {
    val label = item.label
    val filter = rootItem.filter
    val rowIndex = rootItem.rowIndex
    // The handler must be a HomeWidgetCategoryPresenterImpl; any other implementation throws
    // ClassCastException here.
    val handler = binder.categoryActionHandler as HomeWidgetCategoryPresenterImpl
    val type = HomeWidgetType.Category
    val fragment = handler.fragment
    HomeV2Fragment.openCategory(fragment, label, type.widgetType, filter)
    (fragment.analyticsLogger as AnalyticsDispatcher).logEvent(
      HomeEvents.HomeWidgetClicked,
      mapOf(
        "widget_type" to type.widgetType,
        "widget_title" to filter,
        "name" to label,
        "row_index" to rowIndex,
        "column_index" to position,
        "screen_name" to "home_screen"
      )
    )
  }
}
