/*
 * Wraps one required request id string, with no JSON key mapping declared.
 */
package io.vallazo.network.data

import androidx.annotation.Keep

@Keep
data class PollRequestDataModel(
    val requestId: String
)
