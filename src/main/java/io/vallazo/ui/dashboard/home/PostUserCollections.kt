package io.vallazo.ui.dashboard.home

import com.walletconnect.ry3
import com.walletconnect.ApiResult
import com.walletconnect.Success

/**
 * The caller must pass a Success result, or the cast throws.
 */
suspend fun HomeViewModel.postUserCollections(response: ApiResult<*>) {
    postSingleViewEvent(
        ry3((response as Success).data as ArrayList<UserCollectionModel>)
    )
}
