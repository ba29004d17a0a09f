/*
 * Carries the identifier of one live quiz game to fetch.
 */
package io.vallazo.ui.gamification.data

import androidx.annotation.Keep

@Keep
data class QuizLiveGameByIDRequestModel(
    val gameID: String
)
