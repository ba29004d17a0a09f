/*
 * Identifies a result by request id; aiType defaults to "ai_avatar" when omitted.
 */
package io.vallazo.network.data

import androidx.annotation.Keep

@Keep
data class ResultAiAvatarRequestModel(
    val requestId: String,
    val aiType: String = "ai_avatar"
)
