/*
 * One leaderboard row that Gson fills from snake_case JSON keys; every field is nullable and
 * defaults to null, so a missing key leaves a null rather than failing.
 */
package io.vallazo.ui.gamification.data

import android.os.Parcelable
import com.google.errorprone.annotations.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class MatchLeaderboardResponseModel(
    @SerializedName("leaderboard_id") var leaderboardId: Int? = null,
    @SerializedName("match_id") var matchId: Int? = null,
    @SerializedName("user_id") var userId: Int? = null,
    @SerializedName("user_name") var userName: String? = null,
    @SerializedName("user_image_url") var userImageUrl: String? = null,
    @SerializedName("rank") var rank: Int? = null,
    @SerializedName("score") var score: Int? = null,
    @SerializedName("squad_json") var squadList: List<PlayersResponse>? = null,
): Parcelable
