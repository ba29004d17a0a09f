/*
 * Holds one sale order record parsed from JSON by Gson, with each property mapped to a snake_case
 * key. Every parameter has a default, so Kotlin emits a no-arg constructor and keys absent from
 * the JSON keep those defaults.
 */
package io.vallazo.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ListSaleOrderResponseModel(
    @SerializedName("payment_token_address")
    val payment_token_address: String = "",
    @SerializedName("blockchain_id")
    val blockchain_id: Int = 0,
    @SerializedName("nonce")
    val nonce: Int = 0,
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("seller_wallet_address")
    val seller_wallet_address: String = "",
    @SerializedName("service_fee_percent")
    val service_fee_percent: String = "",
    @SerializedName("seller_account_id")
    val seller_account_id: Int = 0,
    @SerializedName("sale_type")
    val sale_type: Int = 0,
    @SerializedName("market_contract")
    val market_contract: String = ""
)
