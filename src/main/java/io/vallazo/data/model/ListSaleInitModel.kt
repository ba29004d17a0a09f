/*
 * Holds the server's reply for starting a sale listing, parsed by Gson from JSON: a message and
 * code, the items that can be sold, a service fee as text, the collection, and the accepted
 * currencies. Every constructor parameter has a default, so Kotlin emits a no-argument constructor
 * and absent keys keep those defaults.
 */
package io.vallazo.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Serializable here only works because each nested type, including ItemModel.Collection, is
 * Serializable as well.
 */
@Keep
data class ListSaleInitModel(
    @SerializedName("message")
    val message: String = "",
    @SerializedName("code")
    val code: String = "",
    @SerializedName("saleable_items")
    val saleable_items: ArrayList<SaleableItems> = ArrayList(),
    @SerializedName("service_fee")
    val service_fee: String = "",
    @SerializedName("collection")
    val collection: ItemModel.Collection = ItemModel.Collection(),
    @SerializedName("supported_currencies")
    val supported_currencies: ArrayList<Currency> = ArrayList()
) : Serializable {

    /**
     * The three asset fields are nullable, so a JSON null is accepted there; soldQuantity renames
     * the key sold_quantity, while other properties keep the JSON spelling.
     */
    @Keep
    data class SaleableItems(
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
        @SerializedName("description")
        val description: String = "",
        @SerializedName("sold_quantity")
        val soldQuantity: Int = 0,
        @SerializedName("quantity")
        val quantity: Int = 0,
    ) : Serializable

    /**
     * Unlike the other types, these properties are var, so they can be changed after parsing;
     * usd_rate is a string and must be parsed before arithmetic.
     */
    @Keep
    data class Currency(
        @SerializedName("id")
        var id: Int = 0,
        @SerializedName("name")
        var name: String = "",
        @SerializedName("symbol")
        var symbol: String = "",
        @SerializedName("description")
        var description: String = "",
        @SerializedName("is_crypto")
        var is_crypto: Boolean = false,
        @SerializedName("crypto_token_id")
        var crypto_token_id: String? = "",
        @SerializedName("usd_rate")
        var usd_rate: String = "",
    ) : Serializable
}
