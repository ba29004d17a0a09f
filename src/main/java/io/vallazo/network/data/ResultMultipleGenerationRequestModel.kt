/*
 * Request body holding one optional request id, serialized as "request_id".
 */
package io.vallazo.network.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResultMultipleGenerationRequestModel(
    @SerializedName("request_id")
    var requestId: String? = null
)
