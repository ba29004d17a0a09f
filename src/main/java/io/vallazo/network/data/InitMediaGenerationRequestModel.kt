/*
 * Carries the JSON body that asks to start a media generation, mapping each Kotlin property to the
 * snake_case key named in its annotation.
 */
package io.vallazo.network.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every field is optional and defaults to null, and Gson's default setup leaves null fields out of
 * the written JSON, so unset options are not sent.
 */
@Keep data class InitMediaGenerationRequestModel(
    @SerializedName("ai_type") var aiType: String? = null,
    @SerializedName("prompt") var prompt: String? = null,
    @SerializedName("preferred_model") var preferredModel: String? = null,
    @SerializedName("steps") var steps: Long? = null,
    @SerializedName("samples") var samples: Long? = null,
    @SerializedName("height") var height: Int? = null,
    @SerializedName("width") var width: Int? = null,
    @SerializedName("effect") var effect: String? = null,
    @SerializedName("ref_request_id") var refRequestId: String? = null,
    @SerializedName("temp_user") var tempUser: String? = null,
)
