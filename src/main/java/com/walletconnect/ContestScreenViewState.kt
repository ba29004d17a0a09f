package com.walletconnect

import io.vallazo.ui.gamification.data.SportsListResponseModel

/** State of the contests screen: the sports shown as tabs. */
data class ContestScreenViewState(val isLoading: Boolean, val sports: List<SportsListResponseModel>) : ViewState2

/** One-off effects of the contests screen. */
interface ContestScreenSideEffect

/** The session expired: the screen is restarted. */
object ContestRefreshSideEffect : ContestScreenSideEffect

/** Loading the sports failed with this message. */
data class ContestErrorSideEffect(val message: String) : ContestScreenSideEffect
