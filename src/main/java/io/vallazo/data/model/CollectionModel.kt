/*
 * Holds one collection record parsed from JSON by Gson, with nested category, blockchain, stats
 * and creator-earnings objects. Each property is bound to its JSON key by @SerializedName, so
 * Kotlin property names can change without affecting parsing. Because every constructor parameter
 * has a default, Kotlin also emits a no-argument constructor, which Gson can use so that keys
 * missing from the JSON keep these defaults.
 */
package io.vallazo.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class CollectionModel(
    @SerializedName("id") val id: Int = 0,@SerializedName("name") val name: String = "",
    @SerializedName("symbol") val symbol: String? = "",
    @SerializedName("description") val description: String? = "",
    @SerializedName("icon_rel_url") val icon_rel_url: String? = "",
    @SerializedName("banner_rel_url") val banner_rel_url: String? = "",
    @SerializedName("thumbnail_rel_url") val thumbnail_rel_url: String? = "",
    @SerializedName("category") val category: Category = Category(),
    @SerializedName("slug") val slug: String = "",
    @SerializedName("website_url") val website_url: String? = "",
    @SerializedName("discord_rel_url") val discord_rel_url: String? = "",
    @SerializedName("twitter_rel_url") val twitter_rel_url: String? = "",
    @SerializedName("instagram_rel_url") val instagram_rel_url: String? = "",
    @SerializedName("creator_address") val creator_address: String? = "",
    @SerializedName("contract_address") val contract_address: String? = "",
    @SerializedName("token_standard") val token_standard: String? = "",
    @SerializedName("royalty") val royalty: String? = "",
    @SerializedName("owned") val owned: Boolean = false,
    @SerializedName("type") val type: Int? = 0,
    @SerializedName("blockchain") val blockchain: Blockchain = Blockchain(),
    @SerializedName("creator") val creator: CollectionsListModel.Creator = CollectionsListModel.Creator(),
    @SerializedName("stats") val stats: Stats = Stats(),
    @SerializedName("creator_earnings") val creator_earnings: ArrayList<CreatorEarnings> = arrayListOf(),
    @SerializedName("visibility") val visibility: Int = 0,
    @SerializedName("can_show") val can_show: Boolean = false,
    @SerializedName("can_hide") val can_hide: Boolean = false
):Serializable {

    // The nested types also carry @Keep and implement Serializable, because serializing the parent
    // also serializes every field value it holds.
    @Keep
    data class Category(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("name") val name: String = "",
        @SerializedName("icon_rel_url") val icon_rel_url: String? = ""
    ):Serializable

    // The counts default to zero and total_volume to an empty string, so a missing stats block
    // reads as empty figures rather than failing.
    @Keep
    data class Stats(
        @SerializedName("owners") val owners: Int = 0,
        @SerializedName("unique_owners") val unique_owners: Int = 0,
        @SerializedName("items") val items: Int = 0,
        @SerializedName("total_volume") val total_volume: String = ""
    ):Serializable

    @Keep
    data class Blockchain(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("name") val name: String = "",
        @SerializedName("logo_rel_url") val logo_rel_url: String? = "",
        @SerializedName("description") val description: String? = ""
    ):Serializable

    // Each entry of creator_earnings keeps receiver and percent as the strings received, with no
    // numeric parsing here.
    @Keep
    data class CreatorEarnings(
        @SerializedName("receiver") val receiver: String = "",
        @SerializedName("percent") val percent: String = ""
    ):Serializable
}
