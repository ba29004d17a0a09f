/*
 * Gson TypeToken for List<QuizGameResponseModel?>, the same type LiveQuizGamesType captures.
 */
package io.vallazo.ui.gamification.repo

import com.google.gson.reflect.TypeToken

import io.vallazo.ui.gamification.data.QuizGameResponseModel

class QuizCompletedListDataType : TypeToken<List<QuizGameResponseModel?>?>() {
}
