/*
 * Holds one creator search result that Gson fills from JSON by its snake_case keys, and is
 * Serializable for Java serialization.
 */
package io.vallazo.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * isVerified is the only mutable property, so callers can change it after parsing; when
 * is_verified is absent it stays true.
 */
@Keep
data class CreatorSearchListModel(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("display_name") val display_name: String = "",
    @SerializedName("slug") val slug: String = "",
    @SerializedName("display_pic_url") val display_pic_url: String? = "",
    @SerializedName("is_active") val is_active: Boolean = false,
    @SerializedName("is_creator") val is_creator: Boolean = false,
    @SerializedName("masked_email") val masked_email: String = "",
    @SerializedName("is_verified") var isVerified: Boolean?= true

    ): Serializable
