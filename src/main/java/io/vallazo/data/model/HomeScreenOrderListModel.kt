/*
 * Maps one home-screen section from JSON; the key is_view_all fills showViewAll, and missing keys
 * keep empty or false defaults.
 */
package io.vallazo.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HomeScreenOrderListModel(
    @SerializedName("label")
    val label: String = "",
    @SerializedName("filter")
    val filter: String = "",
    @SerializedName("widget_type")
    val widgetType: String = "",
    @SerializedName("is_view_all")
    val showViewAll: Boolean = false,
)
