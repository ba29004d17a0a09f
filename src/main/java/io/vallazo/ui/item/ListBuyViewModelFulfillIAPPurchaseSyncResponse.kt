package io.vallazo.ui.item

import com.walletconnect.ResponseCodes
import timber.log.Timber

suspend fun ListBuyViewModel.fulfillIAPPurchaseSyncResponse(data: Map<String, Any>): Boolean {
    try {
        val response = apiHelper.fulfillBuyOrder(data)
        // True only for a code in ResponseCodes.successCodes; a thrown exception is logged and yields false.
        return response.code() in ResponseCodes.successCodes
    } catch (e: kotlin.Exception) {
        Timber.d(e.message)
    }
    return false
}
