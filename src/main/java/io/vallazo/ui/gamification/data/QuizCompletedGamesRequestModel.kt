/*
 * Pairs a page number with a page size for one paged request.
 */
package io.vallazo.ui.gamification.data

import androidx.annotation.Keep

@Keep
data class QuizCompletedGamesRequestModel(
    val pageNumber: Int,
    val pageSize: Int
)
