/*
 * Module-internal Gson TypeToken that keeps the List<PlayersResponse?> type for parsing JSON
 * arrays.
 */
package io.vallazo.ui.gamification.repo

import com.google.gson.reflect.TypeToken

import io.vallazo.ui.gamification.data.PlayersResponse

internal class MatchPlayersType : TypeToken<List<PlayersResponse?>?>()
