package io.vallazo.ui.dashboard.home

import com.walletconnect.e56
import com.walletconnect.h56
import com.walletconnect.ly3

/**
 * Callers must pass an e56; any other h56 throws ClassCastException.
 */
internal suspend fun HomeViewModel.postReactionError(response: h56) {
    postSingleViewEvent(
        ly3((response as e56).b)
    )
}
