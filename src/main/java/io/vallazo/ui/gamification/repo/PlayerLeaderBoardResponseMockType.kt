/*
 * Gson TypeToken for List<PlayersResponse?>, the same type MatchPlayersType captures, but public.
 */
package io.vallazo.ui.gamification.repo

import com.google.gson.reflect.TypeToken

import io.vallazo.ui.gamification.data.PlayersResponse

class PlayerLeaderBoardResponseMockType : TypeToken<List<PlayersResponse?>?>() {}
