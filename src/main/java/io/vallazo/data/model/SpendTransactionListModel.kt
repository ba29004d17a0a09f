package io.vallazo.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One row of the spend transaction list.
 */
@Keep
data class SpendTransactionListModel(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("type")
    val type: String = "",
    @SerializedName("icon_rel_url")
    val icon_rel_url: String = "",
    @SerializedName("price_usd")
    val price_usd: String = "",
    @SerializedName("usd_symbol")
    val usd_symbol: String = "",
    @SerializedName("status")
    val status: String = "",
    @SerializedName("time")
    val time: Long = 0L,
    @SerializedName("name")
    val name: String = "",
)
