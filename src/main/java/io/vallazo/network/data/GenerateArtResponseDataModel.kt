/*
 * Reads request_id and message from a JSON reply into non-null Strings.
 */
package io.vallazo.network.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GenerateArtResponseDataModel(
    @SerializedName("request_id")
    val requestId: String,
    @SerializedName("message")
    val message: String,
)
