/*
 * Runs the fulfilment call in viewModelScope and suspends until it finishes, dropping its Boolean
 * result.
 */
package io.vallazo.ui.item

import kotlinx.coroutines.async
import androidx.lifecycle.viewModelScope

suspend fun ListBuyViewModel.fulfillIAPPurchaseSyncRequest(data: Map<String, Any>) {
    this@fulfillIAPPurchaseSyncRequest.viewModelScope.async { fulfillIAPPurchaseSyncResponse(data) }.await()
}
