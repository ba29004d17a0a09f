/*
 * Describes a collection as read from JSON by Gson, with its nested creator, using the keys given
 * in each SerializedName. Every parameter has a default, so Kotlin also generates a no-argument
 * constructor and keys missing from the JSON keep these defaults. Both classes implement
 * Serializable, so they can travel through Java serialization.
 */
package io.vallazo.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Keep stops the shrinker from removing or renaming the fields that Gson fills by reflection;
 * is_bookmark is the only field that can be changed after creation.
 */
@Keep
data class CollectionsListModel(
    @SerializedName("name") val name: String = "",
    @SerializedName("id") val id: Int = 0,
    @SerializedName("icon_rel_url") val icon_rel_url: String? = "",
    @SerializedName("thumbnail_rel_url") val thumbnail_rel_url: String? = "",
    @SerializedName("royalty") val royalty: String? = "",
    @SerializedName("total_volume") val total_volume: String? = "",
    @SerializedName("slug") val slug: String = "",
    @SerializedName("is_bookmark") var is_bookmark: Int = 0,
    @SerializedName("creator") val creator: Creator = Creator(),
    @SerializedName("type") val type: Int = 0,
    @SerializedName("is_default") val is_default: Boolean = false,
    @SerializedName("category_id") val category_id: Int = 0,
    @SerializedName("visibility") val visibility: Int = 0,
    @SerializedName("total_items") val totalItems: Int = 0,
) : Serializable {
    /**
     * The creator defaults to an empty Creator, so it is non-null even when the JSON has no
     * creator key.
     */
    @Keep
    data class Creator(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("display_name") val display_name: String = "",
        @SerializedName("slug") val slug: String = "",
        @SerializedName("display_pic_url") val display_pic_url: String? = "",
        @SerializedName("is_active") val is_active: Boolean = false,
    ) : Serializable
}
