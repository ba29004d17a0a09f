package io.vallazo.ui.user

import com.walletconnect.g56
import com.walletconnect.h56
import com.walletconnect.mw6

suspend fun PrivateProfileViewModel.postUnusedBenefits(response: h56) {
    // The response must be g56. Any other h56 throws ClassCastException here.
    postSingleViewEvent(mw6((response as g56).a as List<UnusedBenefits>))
}
