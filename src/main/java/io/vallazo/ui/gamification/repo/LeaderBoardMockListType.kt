/*
 * Gson TypeToken that keeps the List<MatchLeaderboardResponseModel> type for parsing JSON arrays.
 */
package io.vallazo.ui.gamification.repo

import com.google.gson.reflect.TypeToken

import io.vallazo.ui.gamification.data.MatchLeaderboardResponseModel

class LeaderBoardMockListType : TypeToken<List<MatchLeaderboardResponseModel>>() {
}
