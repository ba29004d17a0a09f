// Stand-in for Google Play Billing's client (com.android.billingclient:billing): the Play Store's
// billing service can't be had under Robolectric, so this client answers from PlayStoreState on
// this machine: the setup succeeds, the billing country is the `billing.country` setting (the
// default locale's country if unset), there are no products and no purchases (unpaid) unless a
// test puts some there, and a purchase flow never pays. Called members only.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import java.util.Locale

abstract class BillingClient {
    abstract fun startConnection(listener: BillingClientStateListener)
    abstract fun endConnection()
    abstract fun getBillingConfigAsync(params: GetBillingConfigParams, listener: BillingConfigResponseListener)
    abstract fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener)
    abstract fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult
    abstract fun queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val BILLING_UNAVAILABLE = 3
        const val ITEM_UNAVAILABLE = 4
        const val DEVELOPER_ERROR = 5
    }

    class Builder internal constructor(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun enablePendingPurchases(params: PendingPurchasesParams) = this
        fun build(): BillingClient = LocalBillingClient(listener ?: throw IllegalArgumentException("Please provide a valid listener for purchases updates."))
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context) = Builder(context)
    }
}

/** What the store holds for this machine's user: empty until a test adds to it. */
object PlayStoreState {
    val products = LinkedHashMap<String, ProductDetails>()
    val purchases = ArrayList<Purchase>()
}

private class LocalBillingClient(private val purchasesListener: PurchasesUpdatedListener) : BillingClient() {
    private var connected = false

    private fun result(code: Int, message: String = "") = BillingResult(code, message)
    private fun notReady() = result(BillingResponseCode.SERVICE_DISCONNECTED, "Billing client is not connected.")

    override fun startConnection(listener: BillingClientStateListener) {
        connected = true
        listener.onBillingSetupFinished(result(BillingResponseCode.OK))
    }

    override fun endConnection() {
        connected = false
    }

    override fun getBillingConfigAsync(params: GetBillingConfigParams, listener: BillingConfigResponseListener) {
        if (!connected) return listener.onBillingConfigResponse(notReady(), null)
        val country = System.getProperty("billing.country")?.takeIf { it.isNotEmpty() } ?: Locale.getDefault().country
        listener.onBillingConfigResponse(result(BillingResponseCode.OK), BillingConfig(country))
    }

    override fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        if (!connected) return listener.onQueryPurchasesResponse(notReady(), ArrayList())
        val owned = PlayStoreState.purchases.filter { p -> p.products.all { PlayStoreState.products[it]?.productType ?: params.productType == params.productType } }
        listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), owned.toMutableList())
    }

    override fun queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult {
        if (!connected) return ProductDetailsResult(notReady(), null)
        val found = params.productList.mapNotNull { p -> PlayStoreState.products[p.productId]?.takeIf { it.productType == p.productType } }
        return ProductDetailsResult(result(BillingResponseCode.OK), found)
    }

    /** Nobody pays here: the flow ends as if billing were unavailable, and no purchase is made. */
    override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val answer = if (!connected) notReady() else result(BillingResponseCode.BILLING_UNAVAILABLE, "No payment can be made on this machine.")
        activity.runOnUiThread { purchasesListener.onPurchasesUpdated(answer, null) }
        return answer
    }
}

/** billing-ktx's suspending product query. */
suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult = queryProductDetails(params)
