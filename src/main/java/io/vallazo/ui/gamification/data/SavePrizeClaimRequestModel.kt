/*
 * Wraps a prize claim body in a single non-null, read-only property.
 */
package io.vallazo.ui.gamification.data

import com.google.errorprone.annotations.Keep

@Keep
data class SavePrizeClaimRequestModel(
    val savePrizeClaimRequestBody: SavePrizeClaimRequestBody
)
