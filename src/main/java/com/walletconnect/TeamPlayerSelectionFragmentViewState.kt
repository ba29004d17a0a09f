package com.walletconnect

/**
 * A null maxPlayerAllowedPerTeam is allowed, and only loading has a default.
 */
data class TeamPlayerSelectionFragmentViewState(
    val loading: Boolean = false,
    val maxPlayerAllowedPerTeam: Int?,
    val maxCredits: Int,
    val playerTabData: List<Any>,
    val playersData: List<Any>
) : ViewState
