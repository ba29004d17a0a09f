package io.vallazo.ui.search

import com.walletconnect.Resource
import com.walletconnect.AnalyticsLogger

/**
 * Posts kl1.l() only; unlike the other loaders, no request follows.
 */
suspend fun loadDefaultSearchItems(
    viewModel: SearchViewModel,
    mAnalyticsLogger: AnalyticsLogger,
    pageNumber: Int
) {
    // defaultSearchItems is never assigned, so this access always throws
    viewModel.defaultSearchItems.postValue(Resource.loading())
}
