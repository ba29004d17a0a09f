/*
 * Pairs a country with a text and a context string, each read by Gson from the JSON key of the
 * same name.
 */
package io.vallazo.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RegionBasedStringsModel(
    @SerializedName("country")
    val country: String = "",
    @SerializedName("text")
    val text: String = "",
    @SerializedName("context")
    val context: String = ""
)
