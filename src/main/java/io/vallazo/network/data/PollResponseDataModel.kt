/*
 * Maps a JSON reply onto non-null properties and renames some keys: "steps" becomes iterations and
 * "assets" becomes outputUrls, a string-to-string map. Steps and samples are typed as strings, not
 * numbers.
 */
package io.vallazo.network.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PollResponseDataModel(

    @SerializedName("request_id")
    val requestId: String,

    @SerializedName("status")
    val status: String,

    @SerializedName("seed")
    val seed: String,

    @SerializedName("ai_type")
    val ai_type: String,

    @SerializedName("prompt")
    val prompt: String,

    @SerializedName("preferred_model")
    val preferredModel: String,

    @SerializedName("steps")
    val iterations: String,

    @SerializedName("samples")
    val samples: String,

    @SerializedName("assets")
    val outputUrls: Map<String, String>
)
