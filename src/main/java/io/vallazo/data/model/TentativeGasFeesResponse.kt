/*
 * Holds a fee quote read from JSON: amount, currency, chain number and expiry, each defaulting to
 * zero or empty.
 */
package io.vallazo.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * All fields are var, so a quote can be changed after parsing.
 */
@Keep
data class TentativeGasFeesResponse(
    @SerializedName("fee") var fee: Float = 0.0f,
    @SerializedName("currency") var currency: String = "",
    @SerializedName("chain") var chain: Int = 0,
    @SerializedName("expires") var expires: Long = 0,
) : Serializable
