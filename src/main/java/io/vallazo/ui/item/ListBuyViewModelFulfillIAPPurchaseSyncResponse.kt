package io.vallazo.ui.item

import com.walletconnect.ResponseCodes
import timber.log.Timber
import com.walletconnect.f4

suspend fun ListBuyViewModel.fulfillIAPPurchaseSyncResponse(data: Map<String, Any>): Boolean {
    try {
        val response = apiHelper.fulfillBuyOrder(data)
        // True only for a code in f4.b; a thrown exception is logged and yields false.
        return response.code() in f4.b
    } catch (e: kotlin.Exception) {
        Timber.d(e.message)
    }
    return false
}
