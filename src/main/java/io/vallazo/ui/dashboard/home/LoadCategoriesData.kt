/*
 * Parses the stored category list and places it in one home row, then publishes the updated rows
 * with loading cleared.
 */
package io.vallazo.ui.dashboard.home

import com.walletconnect.HomeWidgetRootItem
import com.google.gson.Gson
import com.walletconnect.PrefsHelper
import io.vallazo.data.model.HomeScreenCategoriesListModel
import com.walletconnect.qc9
import com.walletconnect.vy3

suspend fun HomeViewModel.loadCategoriesData(
    rowIndex: Int, title: String, filter: String, showViewAll: Boolean
) = if (qc9.k.getString("home_screen_categories", "[]")!!.isNotEmpty()) {
    val list: ArrayList<HomeScreenCategoriesListModel> = Gson().fromJson(
        qc9.k
            .getString("home_screen_categories", "[]")!!,
        HomeCategoriesTypeToken().type
    )
    // The row is replaced only if the index exists and already holds a vy3; otherwise the rows
    // stay as they are, but the state update below still runs.
    if (items.size > rowIndex && items[rowIndex] is vy3) {
        items[rowIndex] =
            vy3(
                false,
                title,
                filter,
                showViewAll,
                list,
                rowIndex
            )
    }
    updateViewState { homeViewState ->
        homeViewState.copy(
            adapterData = items,
            loading = false,
            rowIndex = rowIndex
        )
    }
} else {
    Unit
}
