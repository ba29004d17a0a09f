package io.vallazo.ui.dashboard.home

import com.walletconnect.ly3
import com.walletconnect.ApiResult
import com.walletconnect.ErrorResult

/**
 * The caller must pass an ErrorResult result; its b becomes the event.
 */
suspend fun HomeViewModel.postUserCollectionsError(response: ApiResult<*>) {
    postSingleViewEvent(ly3((response as ErrorResult).message))
}
