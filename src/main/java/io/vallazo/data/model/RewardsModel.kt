/*
 * Gson model of a rewards answer. Every field has a default, so a body missing status, data or
 * error still yields empty strings and an empty list rather than nulls.
 */
package io.vallazo.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The unlockable rewards of an item: status "success" with data, else error.
 */
@Keep
data class RewardsModel(
    @SerializedName("status")
    val status: String = "",
    @SerializedName("data")
    val data: Data = Data(),
    @SerializedName("error")
    val error: Error = Error(),
) {
    @Keep
    data class Data(
        @SerializedName("rewards")
        val rewards: ArrayList<Rewards> = ArrayList(),
    ) {
        @Keep
        data class Rewards(
            @SerializedName("url")
            val url: String? = null,
            @SerializedName("icon")
            private val icon: String? = null,
        ) {
            /**
             * icon is private, so this getter is the only way to read it; it returns null when the
             * JSON has no icon.
             */
            fun getIcon(): String? = icon
        }
    }

    @Keep
    data class Error(
        @SerializedName("code")
        val code: String = "",
        @SerializedName("message")
        val message: String = "",
    )
}
