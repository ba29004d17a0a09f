package io.vallazo.ui.dashboard.home

import com.walletconnect.UserCollectionsLoadedState

import com.walletconnect.ApiResult
import com.walletconnect.Success

/**
 * The caller must pass a Success result, or the cast throws.
 */
suspend fun HomeViewModel.postUserCollections(response: ApiResult<*>) {
    postSingleViewEvent(
        UserCollectionsLoadedState((response as Success).data as ArrayList<*>)
    )
}
