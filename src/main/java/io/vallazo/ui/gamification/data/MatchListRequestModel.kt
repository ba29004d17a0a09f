/*
 * Names the sport whose matches are requested; sportName cannot be null.
 */
package io.vallazo.ui.gamification.data

import com.google.errorprone.annotations.Keep

@Keep
data class MatchListRequestModel(
    val sportName: String,
)
