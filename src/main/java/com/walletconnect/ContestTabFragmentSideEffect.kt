package com.walletconnect

import io.vallazo.ui.gamification.data.MatchListResponseModel

/** One-off effects the contest tab's view model posts to its fragment or the private contest screen. */
interface ContestTabFragmentSideEffect

/** Live scores were polled (rebind live cards) or the session expired (restart the screen). */
enum class ContestSideEffects : ContestTabFragmentSideEffect {
    LiveScoreUpdate, NavigateBack;

    // The short names the contest tab's view model reads (xi1 is this enum, CreationAndGamesScreenAliases.kt).
    companion object {
        /** a: live scores were polled. */
        val a: ContestSideEffects get() = LiveScoreUpdate

        /** b: the session expired (restart the screen). */
        val b: ContestSideEffects get() = NavigateBack
    }
}

/** A private contest was created for this match. */
data class PrivateContestCreated(val matchListResponseModel: MatchListResponseModel) : ContestTabFragmentSideEffect
