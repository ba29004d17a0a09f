/*
 * Wraps one non-null request id; with no SerializedName, Gson uses the key requestId.
 */
package io.vallazo.network.data

import androidx.annotation.Keep

@Keep
data class ResultMediaGenerationRequestModel(
    val requestId: String,
)
