/*
 * Maps a buy order's status reply: status text, order id, message and a successful flag.
 */
package io.vallazo.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor and absent JSON keys
 * keep these values.
 */
@Keep
data class BuyOrderStatusModel(
  @SerializedName("status")
  val status: String = "",
  @SerializedName("id")
  val id: Int = 0,
  @SerializedName("message")
  val message: String = "",
  @SerializedName("successful")
  val successful: Boolean = false,
)
