/*
 * Maps a price range from JSON: a range string plus start and end prices that default to zero.
 */
package io.vallazo.data.model

import com.google.errorprone.annotations.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class IAPPriceRangeModel(
    @SerializedName("range")
    val range: String = "",
    @SerializedName("start_price")
    val startPrice: Float = 0.0f,
    @SerializedName("end_price")
    val endPrice: Float = 0.0f,
)
