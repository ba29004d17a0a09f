/*
 * Pairs an Int icon with a link string, both read from JSON keys.
 */
package io.vallazo.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserSocialLinkListModel (
    @SerializedName("icon") val icon:Int = 0,
    @SerializedName("link") val link: String = ""
)
