package io.vallazo.ui.dashboard.home

import com.walletconnect.APIError

import com.walletconnect.ApiResult
import com.walletconnect.ErrorResult

/**
 * Callers must pass an ErrorResult; any other ApiResult throws ClassCastException.
 */
internal suspend fun HomeViewModel.postReactionError(response: ApiResult<*>) {
    postSingleViewEvent(
        APIError((response as ErrorResult).message)
    )
}
