/*
 * Maps one tier from JSON, pairing a price with a product id.
 */
package io.vallazo.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class IAPTierModel(
    @SerializedName("price")
    val price: Double = 0.0,
    @SerializedName("product_id")
    val productId: String = "",
)
