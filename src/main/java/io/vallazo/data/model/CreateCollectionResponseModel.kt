/*
 * Holds the collection details that Gson reads from a JSON object, with each property bound to the
 * snake_case key named in its @SerializedName, and implements Serializable so instances can pass
 * through Java serialization.
 */
package io.vallazo.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class CreateCollectionResponseModel(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String = "",
    @SerializedName("description") val description: String? = "",
    @SerializedName("icon_rel_url") val icon_rel_url: String? = "",
    @SerializedName("banner_rel_url") val banner_rel_url: String? = "",
    @SerializedName("thumbnail_rel_url") val thumbnail_rel_url: String? = "",
    @SerializedName("slug") val slug: String = "",
    @SerializedName("website_url") val website_url: String? = "",
    @SerializedName("discord_rel_url") val discord_rel_url: String? = "",
    @SerializedName("twitter_rel_url") val twitter_rel_url: String? = "",
    @SerializedName("instagram_rel_url") val instagram_rel_url: String? = "",
    @SerializedName("contract_address") val contract_address: String? = "",
    @SerializedName("creator_address") val creator_address: String? = "",
    @SerializedName("token_standard") val token_standard: String? = "",
    @SerializedName("blockchain") val blockchain: Int = 0,
    @SerializedName("royalty") val royalty: String? = "",
    @SerializedName("creator_id") val creator_id: Int = 0

) :Serializable
