/*
 * Wraps a chat AI request body in one required, non-null field.
 */
package io.vallazo.network.data

import androidx.annotation.Keep

@Keep
data class InitChatAiRequestModel(val requestModel: InitChatAiRequestBody)
