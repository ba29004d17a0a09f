/*
 * Holds one wallet transfer record parsed by Gson, with each snake_case JSON key bound to a
 * property through SerializedName, and Serializable lets it pass through Java serialization.
 * Amount and record time stay strings.
 */
package io.vallazo.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin generates a no-arg constructor and absent JSON keys
 * leave 0 or an empty string.
 */
@Keep
data class InitiateWalletTransferResponse(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("iam_account_id")
    var iamAccountId: Int = 0,
    @SerializedName("type")
    var type: String = "",
    @SerializedName("amount")
    var amount: String = "",
    @SerializedName("io_type")
    var ioType: String = "",
    @SerializedName("io")
    var io: String = "",
    @SerializedName("external_reference")
    var externalReference: String = "",
    @SerializedName("narration")
    var narration: String = "",
    @SerializedName("record_time")
    var recordTime: String = ""
):Serializable
