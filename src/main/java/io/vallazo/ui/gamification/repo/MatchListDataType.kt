/*
 * Gson TypeToken for List<MatchListResponseModel?>, the same type CompletedMatchListType captures.
 */
package io.vallazo.ui.gamification.repo

import com.google.gson.reflect.TypeToken

import io.vallazo.ui.gamification.data.MatchListResponseModel

class MatchListDataType : TypeToken<List<MatchListResponseModel?>?>() {
}
