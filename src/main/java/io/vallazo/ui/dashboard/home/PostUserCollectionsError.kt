package io.vallazo.ui.dashboard.home

import com.walletconnect.APIError

import com.walletconnect.ApiResult
import com.walletconnect.ErrorResult

/**
 * The caller must pass an ErrorResult result; its b becomes the event.
 */
suspend fun HomeViewModel.postUserCollectionsError(response: ApiResult<*>) {
    postSingleViewEvent(APIError((response as ErrorResult).message))
}
