/*
 * Parcelable holder of a match config and a PlayersResponse list, either of which may be null,
 * both written by @Parcelize.
 */
package io.vallazo.ui.gamification.team_creation

import android.os.Parcelable

import io.vallazo.ui.gamification.data.MatchConfigResponseModel
import io.vallazo.ui.gamification.data.PlayersResponse

import kotlinx.parcelize.Parcelize

@Parcelize
data class TeamCreationData (
        val configData: MatchConfigResponseModel?,
        val playersData: List<PlayersResponse>?,
) : Parcelable
