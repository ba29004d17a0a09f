package com.walletconnect

import io.vallazo.network.data.ResultMultipleGenerationsResponseModel

/** Fresh results for the recent generations that were still pending, to merge into the shown list. */
data class PendingGenerationsUpdate(val data: ResultMultipleGenerationsResponseModel)
