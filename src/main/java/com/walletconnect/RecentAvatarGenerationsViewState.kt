package com.walletconnect

import io.vallazo.network.data.ResultAiAvatarResponseModel

/** The recent AI avatars screen: a loading flag and the shown results, one list per request. */
data class RecentAvatarGenerationsViewState(
    val loading: Boolean,
    val list: List<List<ResultAiAvatarResponseModel>>
) : ViewState
