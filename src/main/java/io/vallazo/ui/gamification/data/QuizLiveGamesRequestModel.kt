/*
 * Empty request marker for fetching live quiz games; carries no fields.
 */
package io.vallazo.ui.gamification.data

import androidx.annotation.Keep

@Keep
class QuizLiveGamesRequestModel
