package io.vallazo.ui.dashboard.home

import com.walletconnect.APIError
import com.walletconnect.CreatorsListLoaded
import com.walletconnect.HomeCategoriesLoaded
import com.walletconnect.HomeViewState
import com.walletconnect.ItemsWithFilterLoaded
import com.walletconnect.UserCollectionsLoadedState
import io.vallazo.data.model.CollectionsListModel
import io.vallazo.data.model.CreatorListModel
import io.vallazo.data.model.HomeScreenCategoriesListModel
import io.vallazo.ui.dashboard.DashboardScreenActivity
import io.vallazo.ui.item.preview.data.ItemV2ResponseModelFiltered

// The short names this package's screens read on the app's own types (helper hA): a on the home
// state is its loading flag, a on the home events their payload; String.concat is Java's; the
// dashboard's selectedTabIndex is its selectedTab.

/** Java's String.concat: this text followed by [other]. */
internal fun String.concat(other: String): String = this + other

/** Whether the home screen is loading. */
internal val HomeViewState.a: Boolean
    get() = loading

/** The error body. */
internal val APIError.a: String
    get() = errorMessage

/** The categories. */
internal val HomeCategoriesLoaded.a: ArrayList<HomeScreenCategoriesListModel>
    get() = categories

/** The creators of the page (the creators request answers CreatorListModel rows). */
@Suppress("UNCHECKED_CAST")
internal val CreatorsListLoaded.a: ArrayList<CreatorListModel>
    get() = creatorListModel as ArrayList<CreatorListModel>

/** The items of the page. */
@Suppress("UNCHECKED_CAST")
internal val ItemsWithFilterLoaded.a: ArrayList<ItemV2ResponseModelFiltered>
    get() = items as ArrayList<ItemV2ResponseModelFiltered>

/** The user's collections of the page. */
@Suppress("UNCHECKED_CAST")
internal val UserCollectionsLoadedState.a: ArrayList<CollectionsListModel>
    get() = userCollections as ArrayList<CollectionsListModel>

/** The dashboard's current tab (5: a screen opened over a tab). */
internal var DashboardScreenActivity.selectedTabIndex: Int
    get() = selectedTab
    set(value) {
        selectedTab = value
    }
