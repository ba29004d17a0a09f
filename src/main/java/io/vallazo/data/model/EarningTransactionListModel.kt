/*
 * Holds a shorter Gson-mapped transaction record: the same keys as EarningTransactionDetailModel,
 * minus payment, fee, price, label, destination and URL fields.
 */
package io.vallazo.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so missing JSON keys give empty strings or zero; io is the only
 * nullable field.
 */
@Keep
data class EarningTransactionListModel(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("io")
    val io: String? = "",
    @SerializedName("io_type")
    val io_type: String = "",
    @SerializedName("type")
    val type: String = "",
    @SerializedName("state")
    val state: String = "",
    @SerializedName("narration")
    val narration: String = "",
    @SerializedName("icon_rel_url")
    val icon_rel_url: String = "",
    @SerializedName("amount")
    val amount: Float = 0.0f,
    @SerializedName("record_time")
    val record_time: Long = 0L,
    @SerializedName("iam_account_id")
    val iam_account_id: Int = 0,
    @SerializedName("tag")
    val tag: String = "",
)
