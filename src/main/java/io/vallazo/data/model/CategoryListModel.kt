/*
 * Maps one category entry from JSON with its id, name and icon_rel_url string.
 */
package io.vallazo.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CategoryListModel(
  @SerializedName("id")
  val id: Int = 0,
  @SerializedName("name")
  val name: String = "",
  @SerializedName("icon_rel_url")
  val icon_rel_url: String = "",
)
