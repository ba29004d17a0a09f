/*
 * Handles a tap on an item card in a home item row by opening the item preview with a slide
 * transition and logging a HomeWidgetClicked event. As a Function2 it receives the tapped
 * ItemV2ResponseModelFiltered and its position. The filter and rowIndex come from the xy3 row
 * item, and the fragment comes from the binder's itemActionHandler.
 */
package io.vallazo.ui.dashboard.home.itemBinder

import com.walletconnect.ItemCardAdapterData2
import com.walletconnect.ItemHelper
import com.walletconnect.HomeItemActionHandler
import com.walletconnect.AnalyticsDispatcher
import io.vallazo.R
import io.vallazo.commons.IntentVariables.HomeWidgetType
import io.vallazo.data.log.analytics.events.HomeEvents
import io.vallazo.ui.item.preview.data.ItemV2ResponseModelFiltered
import com.walletconnect.xy3

internal class ItemCardBinderOnBindViewHolder4(private val binder: ItemCardBinder, private val rootItem: xy3) : Function2<ItemV2ResponseModelFiltered, Int, Unit> {
  override fun invoke(item: ItemV2ResponseModelFiltered, position: Int) {
    // Both id and name are required: a null in either throws NullPointerException before any
    // navigation or logging takes place.
    val itemId = item.id!!
    val itemName = item.name!!
    val handler = binder.itemActionHandler as HomeItemActionHandler
    val filter = rootItem.filter
    val fragment = handler.fragment
    ItemHelper.launchItemPreview(fragment.requireContext(), itemId, null, null, 60)
    // overridePendingTransition affects only the activity start just before it, so it must stay
    // right after ItemHelper.launchItemPreview.
    fragment.requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    (fragment.analyticsLogger as AnalyticsDispatcher).logEvent(
      HomeEvents.HomeWidgetClicked,
      mapOf(
        "widget_type" to HomeWidgetType.Item.widgetType,
        "widget_title" to filter,
        "id" to itemId,
        "name" to itemName,
        "row_index" to rootItem.rowIndex,
        "column_index" to position,
        "screen_name" to "home_screen"
      )
    )
  }
}
