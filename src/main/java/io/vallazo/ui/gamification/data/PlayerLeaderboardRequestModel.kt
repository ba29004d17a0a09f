/*
 * Holds one non-null, read-only match id; with no SerializedName, Gson would use the key matchId.
 */
package io.vallazo.ui.gamification.data

import com.google.errorprone.annotations.Keep

@Keep
class PlayerLeaderboardRequestModel(
  val matchId:Int
)
