/*
 * Carries a sign token with its issue and expiry times, both kept as unparsed strings, plus a
 * numeric request id.
 */
package io.vallazo.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BlockchainSignTokenModel(
  @SerializedName("token")
  val token: String = "",
  @SerializedName("issued_at")
  val issued_at: String = "",
  @SerializedName("expiration_time")
  val expiration_time: String = "",
  @SerializedName("request_id")
  val request_id: Int = 0,
)
