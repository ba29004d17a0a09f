/*
 * Describes one item as JSON read by Gson, where each @SerializedName gives the JSON key, so a
 * Kotlin name can differ from its key (isListed is read from is_listed). ItemModel holds nested
 * objects built from nested JSON: a Collection, Stats, and a Reaction wrapping a Like. It also
 * holds a list of ItemListings, each with its own SaleOrder and Discount. Every class here
 * implements Serializable so its values can be serialized along with the item, and carries @Keep
 * so code shrinking keeps the fields that Gson reflects on.
 */
package io.vallazo.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor that
 * Gson can use. A key missing from the JSON therefore keeps its default: an empty string, 0,
 * false, an empty list or a default nested object. The String? fields default to "" yet admit a
 * JSON null, so readers of description, external_url, slug and the like must treat both null and
 * empty as absent.
 */
@Keep
data class ItemModel (
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("description")
    val description: String? = "",
    @SerializedName("external_url")
    val external_url: String? = "",
    @SerializedName("asset_rel_url")
    val asset_rel_url: String? = "",
    @SerializedName("token_id")
    val token_id: String? = "",
    @SerializedName("visibility")
    val visibility: Int = 0,
    @SerializedName("can_show")
    val can_show: Boolean = false,
    @SerializedName("can_hide")
    val can_hide: Boolean = false,
    @SerializedName("quantity")
    val quantity: Int = 0,
    @SerializedName("is_listed")
    val isListed: Boolean = false,
    @SerializedName("thumbnail_rel_url")
    val thumbnail_rel_url: String = "",
    @SerializedName("asset_content_type")
    val asset_content_type: String = "",
    @SerializedName("sale_price")
    val sale_price: String = "",
    @SerializedName("owned")
    val owned: Boolean = false,
    @SerializedName("is_minted")
    val isMinted: Boolean = false,
    @SerializedName("collection")
    val collection: Collection = Collection(),
    @SerializedName("creator")
    val creator: CollectionsListModel.Creator = CollectionsListModel.Creator(),
    @SerializedName("stats")
    val stats: Stats = Stats(),
    @SerializedName("attributes")
    var attributes: ArrayList<Map<String, String>> = arrayListOf(),
    @SerializedName("item_listing")
    val itemListings: ArrayList<ItemListings> = arrayListOf(),
    @SerializedName("owners")
    val owners: ArrayList<CollectionsListModel.Creator> = arrayListOf(),
    @SerializedName("reaction")
    val reaction: Reaction = Reaction(),
    @SerializedName("sold_quantity")
    val soldQuantity: Int = 0,
    @SerializedName("can_sell")
    val can_sell: Boolean = false,
    @SerializedName("can_buy")
    val can_buy: Boolean = false,
    @SerializedName("is_creator")
    val is_creator: Boolean = false,
    @SerializedName("state")
    val state: String = "",
    @SerializedName("slug")
    val slug: String? = "",
) : Serializable {
    /** The id of the collection the item belongs to. */
    val collectionId: Int get() = collection.id

    // Holds one name and value pair as a typed object, whereas ItemModel.attributes keeps each
    // entry as a Map keyed by whatever names the JSON objects carry.
    @Keep
    data class Attributes(
        @SerializedName("name")
        var name: String = "",
        @SerializedName("value")
        var value: String = "")
        : Serializable

    // Supplies ItemModel.collectionId through its id. When the item JSON has no collection key,
    // the default Collection() gives id 0, so collectionId reads 0 rather than failing. Royalty is
    // held as the text the JSON sends, not parsed into a number.
    @Keep
    data class Collection (
        @SerializedName("id")
        val id: Int = 0,
        @SerializedName("name")
        val name: String = "",
        @SerializedName("slug")
        val slug: String? = "",
        @SerializedName("contract_address")
        val contract_address: String? = "",
        @SerializedName("token_standard")
        val token_standard: String? = "",
        @SerializedName("type")
        val type: Int = 0,
        @SerializedName("royalty")
        val royalty: String = "",
        @SerializedName("description")
        val description: String? = "",
        @SerializedName("icon_rel_url")
        val icon_rel_url: String = "",
        @SerializedName("creator_id")
        val creator_id: Int = 0,
        @SerializedName("visibility")
        val visibility: Int = 0
    ) : Serializable

    // Holds the item's view and favorite counters, both 0 when the stats object or either key is
    // absent.
    @Keep
    data class Stats(
        @SerializedName("views")
        val views: Int = 0,
        @SerializedName("favorites")
        val favorites: Int = 0
    ) : Serializable

    // Describes one listing of the item. Prices arrive as strings, in USD and in local form, each
    // with symbol variants, and are kept as text. Most fields are var so they can be changed after
    // parsing, but soldQuantity and iap_product_id are val. iap_product_id defaults to null rather
    // than "", so a listing whose JSON lacks the key is recognisable by null.
    @Keep
    data class ItemListings(
        @SerializedName("id")
        var id: Int = 0,
        @SerializedName("content_item_id")
        var content_item_id: Int = 0,
        @SerializedName("price_usd")
        var price_usd: String = "",
        @SerializedName("price_usd_symbol")
        var price_usd_symbol: String = "",
        @SerializedName("price_usd_symbol_short")
        var price_usd_symbol_short: String = "",
        @SerializedName("price_local")
        var price_local: String = "",
        @SerializedName("price_local_symbol_short")
        var price_local_symbol_short: String = "",
        @SerializedName("crypto_denomination")
        var crypto_denomination: Int = 0,
        @SerializedName("collection_address")
        var collection_address: String = "",
        @SerializedName("token_id")
        var token_id: String = "",
        @SerializedName("token_uri")
        var token_uri: String = "",
        @SerializedName("quantity")
        var quantity: Int = 0,
        @SerializedName("sold_quantity")
        val soldQuantity: Int = 0,
        @SerializedName("is_lazy")
        var is_lazy: Boolean = false,
        @SerializedName("sale_order")
        var sale_order: SaleOrder = SaleOrder(),
        @SerializedName("zero_value")
        var zero_value: Boolean = false,
        @SerializedName("iap_product_id")
        val iap_product_id: String? = null,
        @SerializedName("discount")
        var discount: Discount = Discount(),
    ) : Serializable

    // start_time and end_time are Long so wide numeric values fit, and both stay 0 when the JSON
    // omits them. service_fee_percent, like the prices, is kept as a string.
    @Keep
    data class SaleOrder(
        @SerializedName("id")
        var id: Int = 0,
        @SerializedName("sale_type")
        var sale_type: Int = 0,
        @SerializedName("seller_account_id")
        var seller_account_id: Int = 0,
        @SerializedName("start_time")
        var start_time: Long = 0,
        @SerializedName("end_time")
        var end_time: Long = 0,
        @SerializedName("blockchain_id")
        var blockchain_id: Int = 0,
        @SerializedName("payment_token_id")
        var payment_token_id: Int = 0,
        @SerializedName("service_fee_percent")
        var service_fee_percent: String = "",
        @SerializedName("protected")
        var protected: Boolean = false,
    ) : Serializable

    // Holds a like count and the self flag exactly as the JSON gives them. Both fall back to 0 and
    // false when absent.
    @Keep
    data class Like(
        @SerializedName("count")
        var count: Int = 0,
        @SerializedName("self")
        var self: Boolean = false,
    ) : Serializable

    // Wraps Like so the JSON path reaction.like.count maps onto item.reaction.like.count.
    @Keep
    data class Reaction(
        @SerializedName("like")
        var like: Like = Like()
    ) : Serializable

    // Repeats the price fields of ItemListings for a discounted offer, and adds a code and a Float
    // percent. A listing without a discount key gets Discount() with an empty code and a percent
    // of 0f. As in ItemListings, iap_product_id defaults to null.
    @Keep
    data class Discount(
        @SerializedName("code")
        var code: String = "",
        @SerializedName("price_usd")
        var price_usd: String = "",
        @SerializedName("price_usd_symbol")
        var price_usd_symbol: String = "",
        @SerializedName("price_usd_symbol_short")
        var price_usd_symbol_short: String = "",
        @SerializedName("price_local")
        var price_local: String = "",
        @SerializedName("price_local_symbol_short")
        var price_local_symbol_short: String = "",
        @SerializedName("percent")
        var percent: Float = 0f,
        @SerializedName("iap_product_id")
        val iap_product_id: String? = null,
    ) : Serializable

}
