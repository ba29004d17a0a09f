package io.vallazo.ui.gamification.data

import com.google.errorprone.annotations.Keep

/** The match whose team rules (players, credits, roles) are read. */
@Keep
data class MatchConfigRequestModel(
    val matchId: Int,
)
