/*
 * Maps a JSON item record (id, name, relative asset and thumbnail URLs, content type and
 * collection id) onto fields named after its snake_case keys.
 */
package io.vallazo.network.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CreateItemResponseModel(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("asset_rel_url")
    val asset_rel_url: String? = "",
    @SerializedName("thumbnail_rel_url")
    val thumbnail_rel_url: String? = "",
    @SerializedName("asset_content_type")
    val asset_content_type: String? = "",
    @SerializedName("collection")
    val collection: Int = 0,
)
