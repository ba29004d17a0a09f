/*
 * Gson TypeToken that keeps the List<UserLeaderboardResponseModel> type for parsing JSON arrays.
 */
package io.vallazo.ui.gamification.repo

import com.google.gson.reflect.TypeToken

import io.vallazo.ui.gamification.data.UserLeaderboardResponseModel

class UserLeaderBoardMockV2Type  : TypeToken<List<UserLeaderboardResponseModel>>() {}
