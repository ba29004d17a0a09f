/*
 * Holds the single prompt text that Gson reads from a JSON reply.
 */
package io.vallazo.network.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GetRandomInspirationResponseModel(
    @SerializedName("prompt")
    var prompt: String? = null
)
