package io.vallazo.ui.item

import com.walletconnect.ww8
import com.walletconnect.ResponseCodes

suspend fun ListBuyViewModel.fulfillIAPPurchaseSyncResponse(data: Map<String, Any>): Boolean {
    try {
        val response = apiHelper.fulfillBuyOrder(data)
        // True only for a code in ResponseCodes.successCodes; a thrown exception is logged and yields false.
        return response.code() in ResponseCodes.successCodes
    } catch (e: kotlin.Exception) {
        ww8.a.d(e.message)
    }
    return false
}
