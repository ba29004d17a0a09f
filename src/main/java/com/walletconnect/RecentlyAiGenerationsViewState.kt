package com.walletconnect

import io.vallazo.network.data.ResultMediaGenerationResponseModel

/**
 * Screen state: a loading flag plus the items to show, each the results of one request.
 */
data class RecentlyAiGenerationsViewState(
    val loading: Boolean,
    val list: List<List<ResultMediaGenerationResponseModel>>
) : ViewState
