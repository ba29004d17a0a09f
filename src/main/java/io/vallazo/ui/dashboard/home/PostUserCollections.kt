package io.vallazo.ui.dashboard.home

import com.walletconnect.g56
import com.walletconnect.h56
import com.walletconnect.ry3

/**
 * The caller must pass a g56 result, or the cast throws.
 */
suspend fun HomeViewModel.postUserCollections(response: h56) {
    postSingleViewEvent(
        ry3((response as g56).a as ArrayList<UserCollectionModel>)
    )
}
