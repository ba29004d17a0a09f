package io.vallazo.ui.gamification.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The current score of one live match.
 */
@Keep
data class LiveScoreResponseModel(
    @SerializedName("match_id") var matchId: String? = null,
    @SerializedName("score") var score: String? = null,
)
