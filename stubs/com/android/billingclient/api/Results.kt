// Stand-in for Google Play Billing's answers (see BillingClient.kt): results, the billing config,
// product details and purchases.
package com.android.billingclient.api

import org.json.JSONObject

class BillingResult(val responseCode: Int, val debugMessage: String)

class BillingConfig(val countryCode: String)

class ProductDetailsResult(val billingResult: BillingResult, val productDetailsList: List<ProductDetails>?)

class ProductDetails(val productId: String, val productType: String, val title: String, val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails?) {
    class OneTimePurchaseOfferDetails(val formattedPrice: String, val priceAmountMicros: Long, val offerToken: String?)
}

class AccountIdentifiers(val obfuscatedAccountId: String?, val obfuscatedProfileId: String?)

/** A purchase as the store reports it: its fields are read from its JSON, as the store sends it. */
class Purchase(private val originalJson: String, val signature: String) {
    private val json = JSONObject(originalJson)

    fun getOriginalJson() = originalJson

    val orderId: String? get() = json.optString("orderId").takeIf { it.isNotEmpty() }
    val purchaseToken: String get() = json.optString("token", json.optString("purchaseToken"))
    val products: List<String>
        get() = json.optJSONArray("productIds")?.let { a -> List(a.length()) { a.getString(it) } }
            ?: listOfNotNull(json.optString("productId").takeIf { it.isNotEmpty() })

    val purchaseTime: Long get() = json.optLong("purchaseTime")
    val quantity: Int get() = json.optInt("quantity", 1)
    val developerPayload: String get() = json.optString("developerPayload")
    val isAcknowledged: Boolean get() = json.optBoolean("acknowledged", true)

    /** The JSON's purchaseState 0 is a completed purchase and 4 a pending one. */
    val purchaseState: Int
        get() = when (json.optInt("purchaseState", 1)) {
            0 -> PurchaseState.PURCHASED
            4 -> PurchaseState.PENDING
            else -> PurchaseState.UNSPECIFIED_STATE
        }

    val accountIdentifiers: AccountIdentifiers?
        get() {
            val account = json.optString("obfuscatedAccountId").takeIf { it.isNotEmpty() }
            val profile = json.optString("obfuscatedProfileId").takeIf { it.isNotEmpty() }
            return if (account == null && profile == null) null else AccountIdentifiers(account, profile)
        }

    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }
}
