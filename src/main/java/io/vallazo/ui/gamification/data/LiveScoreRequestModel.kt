package io.vallazo.ui.gamification.data

import com.google.errorprone.annotations.Keep

/** The matches whose live scores are polled. */
@Keep
data class LiveScoreRequestModel(
    val matchIds: List<Int>?,
)
