package io.vallazo.ui.item

import com.walletconnect.wj8
import kotlinx.coroutines.async

suspend fun ListBuyViewModel.fulfillIAPPurchaseSync(data: Map<String, Any>) {
    // Awaited at once, so this suspends until the request finishes.
    wj8.m(this@fulfillIAPPurchaseSync).async { fulfillIAPPurchaseSyncResponse(data) }.await()
}
