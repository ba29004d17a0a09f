/*
 * Wraps a single integer match ID, spelled matchID here, in a request object.
 */
package io.vallazo.ui.gamification.data

import com.google.errorprone.annotations.Keep

@Keep
data class MatchPrizesRequestModel(
    val matchID: Int
)
