package io.vallazo.ui.dashboard.home

import com.walletconnect.CreatorsListLoaded
import com.walletconnect.ItemsWithFilterLoaded
import com.walletconnect.UserCollectionsLoadedState
import io.vallazo.data.model.CollectionsListModel
import io.vallazo.data.model.CreatorListModel
import io.vallazo.ui.item.preview.data.ItemV2ResponseModelFiltered

// The rows of the home events' pages, typed as this package's screens read them.

/** The creators of the page (the creators request answers CreatorListModel rows). */
@Suppress("UNCHECKED_CAST")
internal val CreatorsListLoaded.pageCreators: ArrayList<CreatorListModel>
    get() = creatorListModel as ArrayList<CreatorListModel>

/** The items of the page. */
@Suppress("UNCHECKED_CAST")
internal val ItemsWithFilterLoaded.pageItems: ArrayList<ItemV2ResponseModelFiltered>
    get() = items as ArrayList<ItemV2ResponseModelFiltered>

/** The user's collections of the page. */
@Suppress("UNCHECKED_CAST")
internal val UserCollectionsLoadedState.pageCollections: ArrayList<CollectionsListModel>
    get() = userCollections as ArrayList<CollectionsListModel>
