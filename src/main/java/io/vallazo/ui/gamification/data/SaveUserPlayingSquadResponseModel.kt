/*
 * Holds the optional message text returned after a squad is saved.
 */
package io.vallazo.ui.gamification.data

import com.google.errorprone.annotations.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SaveUserPlayingSquadResponseModel(
    @SerializedName("message")
    var message: String? = null
)
