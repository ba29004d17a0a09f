/*
 * Gson-mapped record of one match prize: a rank span, prize text and an image URL, each nullable
 * and null when the JSON omits it.
 */
package io.vallazo.ui.gamification.data

import com.google.errorprone.annotations.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MatchPrizesResponseModel(
    @SerializedName("match_id") var matchId: Int?=null,
    @SerializedName("start_rank") var startRank: Int?=null,
    @SerializedName("end_rank") var endRank: Int?=null,
    @SerializedName("prize") var prize: String?=null,
    @SerializedName("image_url") var imageUrl: String? = null
)
