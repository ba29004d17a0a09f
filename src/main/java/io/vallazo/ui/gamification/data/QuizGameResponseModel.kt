/*
 * Holds one quiz game as parsed from JSON by Gson, each property bound to a snake_case key through
 * SerializedName, and is Parcelable so a game can travel between Android components. Contests and
 * prizes default to empty lists and the leaderboard to a new instance, so those start non-null.
 */
package io.vallazo.ui.gamification.data

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Keep guards these Gson-bound names from being stripped or renamed.
 */
@Keep
@Parcelize
data class QuizGameResponseModel(

    @SerializedName("uuid")
    var gameId: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("top_callout")
    var topCallout: String? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("asset_url")
    var assetUrl: String? = null,
    @SerializedName("slug")
    var slug: String? = null,
    @SerializedName("start_time")
    var startTime: Long? = null,
    @SerializedName("end_time")
    var endTime: Long? = null,
    @SerializedName("contests")
    var contests: ArrayList<QuizContest> = ArrayList(),
    @SerializedName("game_end_flag")
    var gameEndFlag: Boolean? = null,
    @SerializedName("prizes")
    var prizes: ArrayList<QuizPrizes> = ArrayList(),
    @SerializedName("total_participants")
    var totalParticipants: Int? = null,
    @SerializedName("user_leaderboard")
    var userLeaderboard: UserLeaderboard? = UserLeaderboard()
) : Parcelable
