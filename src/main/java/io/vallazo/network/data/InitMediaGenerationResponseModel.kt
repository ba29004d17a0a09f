/*
 * Holds the JSON reply to starting a media generation, with the same three nullable keys as the
 * chat start reply.
 */
package io.vallazo.network.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep data class InitMediaGenerationResponseModel(
    @SerializedName("message") var message: String? = null,
    @SerializedName("request_id") var requestId: String? = null,
    @SerializedName("temp_user") var tempUser: String? = null,
)
