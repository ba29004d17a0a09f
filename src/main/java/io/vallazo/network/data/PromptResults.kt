/*
 * Holds an optional "prompt" string from JSON, defaulting to null.
 */
package io.vallazo.network.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PromptResults(
    @SerializedName("prompt") var prompt: String? = null
)
