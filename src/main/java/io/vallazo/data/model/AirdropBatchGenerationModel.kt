/*
 * Describes one selectable image item of an airdrop batch, identified by id, with a selection
 * flag.
 */
package io.vallazo.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AirdropBatchGenerationModel(
  @SerializedName("id")
  val id: Int = 0,
  @SerializedName("isSelected")
  val isSelected: Boolean = false,
  @SerializedName("image")
  val image: String = ""
)
