/*
 * Parcelable holder of a PlayerListItemData list and a non-null MatchConfigResponseModel, both
 * written by @Parcelize.
 */
package io.vallazo.ui.gamification.team_creation

import android.os.Parcelable

import io.vallazo.ui.gamification.data.MatchConfigResponseModel

import kotlinx.parcelize.Parcelize

@Parcelize
data class SelectedTeam(val list: List<PlayerListItemData>, val matchConfigData: MatchConfigResponseModel) :
    Parcelable
