package io.vallazo.ui.dashboard.home

import com.walletconnect.e56
import com.walletconnect.h56
import com.walletconnect.ly3

/**
 * The caller must pass an e56 result; its b becomes the event.
 */
suspend fun HomeViewModel.postUserCollectionsError(response: h56) {
    postSingleViewEvent(ly3((response as e56).b))
}
