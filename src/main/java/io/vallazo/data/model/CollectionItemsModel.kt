/*
 * Holds one collection item as parsed from JSON by Gson, with each property bound to its
 * snake_case key through @SerializedName. Because every constructor parameter has a default,
 * Kotlin generates a no-argument constructor, which Gson uses, so a key absent from the payload
 * leaves that property at its default. The creator, reaction and discount values are nested
 * objects built from other models' classes.
 */
package io.vallazo.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing this class or its members, which Gson reaches only
 * through reflection. The local price fields and discount are var, so they can be replaced after
 * parsing.
 */
@Keep
data class CollectionItemsModel(

    @SerializedName("id")
    val id : Int = 0,

    @SerializedName("name")
    val name : String = "",

    @SerializedName("asset_rel_url")
    val asset_rel_url : String? = "",

    @SerializedName("thumbnail_rel_url")
    val thumbnail_rel_url : String? = "",

    @SerializedName("asset_content_type")
    val asset_content_type : String? = "",

    @SerializedName("quantity")
    val quantity : Int = 0,

    @SerializedName("visibility")
    val visibility : Int = 0,

    @SerializedName("sale_type")
    val sale_type : Int = 0,

    @SerializedName("sale_price")
    val sale_price : String? = "",

    @SerializedName("sale_price_usd")
    val sale_price_usd : String? = "",

    @SerializedName("sale_price_usd_symbol")
    val sale_price_usd_symbol : String? = "",

    @SerializedName("sale_price_usd_symbol_short")
    val sale_price_usd_symbol_short : String? = "",

    @SerializedName("sale_price_local")
    var sale_price_local : String? = "",

    @SerializedName("sale_price_local_symbol_short")
    var sale_price_local_symbol_short : String? = "",


    @SerializedName("is_listed")
    val is_listed : Boolean = false,

    @SerializedName("sale_tag")
    val sale_tag : String = "",

    @SerializedName("rewards_count")
    val rewards_count : Int = 0,

    @SerializedName("iap_product_id")
    val iap_product_id : String? = null,


    @SerializedName("creator")
    val creator : CollectionsListModel.Creator = CollectionsListModel.Creator(),


    @SerializedName("reaction")
    val reaction: ItemModel.Reaction = ItemModel.Reaction(),


    @SerializedName("discount")
    var discount: ItemModel.Discount = ItemModel.Discount()



)
