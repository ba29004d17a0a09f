/*
 * Gson TypeToken that keeps the List<QuizGameResponseModel?> type for parsing JSON arrays.
 */
package io.vallazo.ui.gamification.repo

import com.google.gson.reflect.TypeToken

import io.vallazo.ui.gamification.data.QuizGameResponseModel

class LiveQuizGamesType : TypeToken<List<QuizGameResponseModel?>?>() {
}
