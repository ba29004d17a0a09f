package com.walletconnect

import io.vallazo.ui.gamification.team_creation.PlayerListItemData

/**
 * A null maxPlayerAllowedPerTeam is allowed, and only loading has a default.
 */
data class TeamPlayerSelectionFragmentViewState(
    val loading: Boolean = false,
    val maxPlayerAllowedPerTeam: Int?,
    val maxCredits: Int,
    val playerTabData: List<PlayersTabData>,
    val playersData: List<PlayerListItemData>
) : ViewState

// The per-team cap under the name the players tab step (DispatchRunnable2 kind 16) reads
val TeamPlayerSelectionFragmentViewState.maxPlayersPerTeam: Int? get() = maxPlayerAllowedPerTeam
