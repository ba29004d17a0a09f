/*
 * One prize tier from a quiz game's JSON, parsed by Gson and Parcelable; gameId reads the uuid
 * key, and startRank to endRank name the ranks it covers.
 */
package io.vallazo.ui.gamification.data

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class QuizPrizes(
    @SerializedName("uuid")
    var gameId: String? = null,

    @SerializedName("start_rank")
    var startRank: Int? = null,

    @SerializedName("end_rank")
    var endRank: Int? = null,

    @SerializedName("prize")
    var prize: String? = null,

    @SerializedName("image_url")
    var imageUrl: String? = null
) : Parcelable
