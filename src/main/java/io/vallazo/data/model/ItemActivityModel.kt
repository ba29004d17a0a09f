/*
 * Holds one activity entry parsed by Gson. Price, from and to are nullable, and absent keys fall
 * back to empty strings.
 */
package io.vallazo.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ItemActivityModel(
    @SerializedName("event")
    val event: String = "",
    @SerializedName("price")
    val price: String? = "",
    @SerializedName("from")
    val from: String? = "",
    @SerializedName("to")
    val to: String? = "",
    @SerializedName("date")
    val date: String = ""
)
