/*
 * Prompt and effect text of an AI creation, parcelable and Gson-mapped, with both null by default.
 */
package io.vallazo.creation.draft

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AiData(
    @SerializedName("prompt")
    var prompt: String? = null,
    @SerializedName("effect")
    var effect: String? = null
) : Parcelable
