package com.walletconnect

import io.vallazo.network.data.ResultMultipleAvatarsResponseModel

/** One-off events of the recent AI avatars screen. */
interface RecentAvatarGenerationsSideEffect

/** Fresh results for the avatar requests that were still pending, to merge into the shown list. */
data class PendingAvatarsUpdate(val data: ResultMultipleAvatarsResponseModel) : RecentAvatarGenerationsSideEffect
