package io.vallazo.ui.search

import com.walletconnect.e04
import com.walletconnect.Resource

/**
 * Posts Resource.loading() only; unlike the other loaders, no request follows.
 */
suspend fun loadDefaultSearchItems(
    viewModel: SearchViewModel,
    mAnalyticsLogger: e04,
    pageNumber: Int
) {
    // defaultSearchItems is never assigned, so this access always throws
    viewModel.defaultSearchItems.postValue(Resource.loading())
}
