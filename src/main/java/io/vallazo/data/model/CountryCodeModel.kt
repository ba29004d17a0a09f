/*
 * Maps a country entry's name, flag, code and dial_code keys through Gson; isSelected has no
 * SerializedName and can be changed.
 */
package io.vallazo.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CountryCodeModel(
    @SerializedName("name") val name: String = "",
    @SerializedName("flag") val flag: String = "",
    @SerializedName("code") val code: String = "",
    @SerializedName("dial_code") val dialCode: String = "",
    var isSelected: Boolean = false
)
