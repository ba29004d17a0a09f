package io.vallazo.ui.user

import com.walletconnect.mw6
import com.walletconnect.ApiResult
import com.walletconnect.Success

suspend fun PrivateProfileViewModel.postUnusedBenefits(response: ApiResult<*>) {
    // The response must be Success. Any other ApiResult throws ClassCastException here.
    postSingleViewEvent(mw6((response as Success).data as List<UnusedBenefits>))
}
