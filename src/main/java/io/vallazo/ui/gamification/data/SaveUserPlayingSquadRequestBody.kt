/*
 * Describes a squad submission: play instance, match, contest and chosen players, serialized by
 * Gson under snake_case keys.
 */
package io.vallazo.ui.gamification.data

import com.google.errorprone.annotations.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SaveUserPlayingSquadRequestBody(
@SerializedName("play_instance") var playInstanceId:String?,
@SerializedName("match_id") var matchId:Int?=null,
@SerializedName("contest_id") var contestId:Int?=null,
@SerializedName("players") var players:List<SaveUserPlayingSquadRequestBodyPlayers> = arrayListOf()
)
