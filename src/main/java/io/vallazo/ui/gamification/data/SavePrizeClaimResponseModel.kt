/*
 * Holds the optional message text returned for a saved prize claim.
 */
package io.vallazo.ui.gamification.data

import com.google.errorprone.annotations.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SavePrizeClaimResponseModel(
    @SerializedName("message")
    var message: String? = null
)
