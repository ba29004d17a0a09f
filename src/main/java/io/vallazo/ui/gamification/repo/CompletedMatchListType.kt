/*
 * Gson TypeToken that keeps the List<MatchListResponseModel?> type for parsing JSON arrays.
 */
package io.vallazo.ui.gamification.repo

import com.google.gson.reflect.TypeToken

import io.vallazo.ui.gamification.data.MatchListResponseModel

class CompletedMatchListType : TypeToken<List<MatchListResponseModel?>?>() {
}
