/*
 * Parcelable player record whose @Parcelize-generated code writes and reads all thirteen
 * constructor properties.
 */
package io.vallazo.ui.gamification.team_creation

import android.os.Parcelable

import io.vallazo.ui.gamification.data.PlayingStatus

import kotlinx.parcelize.Parcelize

@Parcelize
data class PlayerListItemData(
    val playerID: Int,
    val playerIcon: String,
    val playerName: String,
    val playerType: String,
    var playerLabel: String,
    val playerMatchSquadId: Int,
    val teamIcon: String,
    val teamID: Int,
    val credits: Int,
    var selected: Boolean,
    val playingStatus: PlayingStatus?,
    var enabled: Boolean,
    var selectedTabId: String
) : Parcelable
