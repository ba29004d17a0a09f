package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.ViewState2

/** State of the top players screen: the players shown, once set. */
data class TopPlayersListScreenViewState(
    val isLoading: Boolean = false,
    val data: TopPlayersData? = null,
) : ViewState2

/** The top players screen reacts to no side effects. */
sealed class TopPlayersListScreenViewSideEffect
