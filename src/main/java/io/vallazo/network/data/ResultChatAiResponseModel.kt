/*
 * Holds a chat AI result whose snake_case JSON keys map onto nullable properties. The prompt
 * results start as an empty list rather than null when the object is built in code.
 */
package io.vallazo.network.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResultChatAiResponseModel(
    @SerializedName("request_id") var requestId: String? = null,
    @SerializedName("status") var status: String? = null,
    @SerializedName("ai_type") var aiType: String? = null,
    @SerializedName("prompt") var prompt: String? = null,
    @SerializedName("preferred_model") var preferredModel: String? = null,
    @SerializedName("samples") var samples: String? = null,
    @SerializedName("prompt_results") var promptResults: ArrayList<PromptResults> = arrayListOf(),
)
