package io.vallazo.ui.user

import com.walletconnect.UnusedBenefitsLoaded

import com.walletconnect.ApiResult
import com.walletconnect.Success

suspend fun PrivateProfileViewModel.postUnusedBenefits(response: ApiResult<*>) {
    // The response must be Success. Any other ApiResult throws ClassCastException here.
    postSingleViewEvent(UnusedBenefitsLoaded((response as Success).data as List<*>))
}
