/*
 * Holds the optional "message" string from a JSON response, defaulting to null.
 */
package io.vallazo.network.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MarkSeenResponseModel(
    @SerializedName("message") var message: String? = null
)
