/*
 * Maps one home-screen category entry from JSON: a label, a filter string and an image address,
 * each empty when absent.
 */
package io.vallazo.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HomeScreenCategoriesListModel(
    @SerializedName("label")
    val label: String = "",
    @SerializedName("filter")
    val filter: String = "",
    @SerializedName("category_image")
    val categoryImage: String = "",
)
