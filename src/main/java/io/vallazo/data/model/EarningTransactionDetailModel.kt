/*
 * Holds one transaction record parsed by Gson, each property bound to its snake_case JSON key
 * through @SerializedName. payment_method, platform_fee, sale_price, icon_label, destination and
 * both URL fields are nullable and default to null, while io defaults to an empty string.
 */
package io.vallazo.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EarningTransactionDetailModel(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("io")
    val io: String? = "",
    @SerializedName("io_type")
    val io_type: String = "",
    @SerializedName("type")
    val type: String = "",
    @SerializedName("narration")
    val narration: String = "",
    @SerializedName("payment_method")
    val payment_method: String? = null,
    @SerializedName("amount")
    val amount: Float = 0.0f,
    @SerializedName("platform_fee")
    val platform_fee:Float?=null,
    @SerializedName("sale_price")
    val sale_price:Float?=null,
    @SerializedName("icon_rel_url")
    val icon_rel_url: String = "",
    @SerializedName("icon_label")
    val icon_label: String? = null,
    @SerializedName("state_label")
    val state_label: String = "",
    @SerializedName("state")
    val state: String = "",
    @SerializedName("destination")
    val destination: String? = null,
    @SerializedName("tag")
    val tag: String = "",
    @SerializedName("record_time")
    val record_time: Long = 0L,
    @SerializedName("iam_account_id")
    val iam_account_id: Int = 0,
    @SerializedName("blockexplorer_url")
    val blockexplorer_url: String? = null,
    @SerializedName("destination_url")
    val destination_url: String? = null,

)
