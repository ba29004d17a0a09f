/*
 * Holds the JSON reply that starts an AI chat, as read by Gson; any missing key leaves its field
 * null.
 */
package io.vallazo.network.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep data class InitChatAiResponseModel(
    @SerializedName("message") var message: String? = null,
    @SerializedName("request_id") var requestId: String? = null,
    @SerializedName("temp_user") var tempUser: String? = null,
)
