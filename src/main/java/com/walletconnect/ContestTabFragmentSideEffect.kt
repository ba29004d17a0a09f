package com.walletconnect

import io.vallazo.ui.gamification.data.MatchListResponseModel

/** One-off effects the contest tab's view model posts to its fragment or the private contest screen. */
interface ContestTabFragmentSideEffect

/** Live scores were polled (rebind live cards) or the session expired (restart the screen). */
enum class ContestSideEffects : ContestTabFragmentSideEffect { LiveScoreUpdate, NavigateBack }

/** A private contest was created for this match. */
data class PrivateContestCreated(val matchListResponseModel: MatchListResponseModel) : ContestTabFragmentSideEffect
