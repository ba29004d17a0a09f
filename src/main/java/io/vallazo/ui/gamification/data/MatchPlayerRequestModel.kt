/*
 * Wraps a single integer match ID, held as matchId, in a request object.
 */
package io.vallazo.ui.gamification.data

import com.google.errorprone.annotations.Keep

@Keep
data class MatchPlayerRequestModel(
    val matchId: Int
)
