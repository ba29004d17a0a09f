/*
 * Holds an immutable snapshot of the contest quiz tab: a loading flag, live and completed match
 * cards, an optional sports model and the match tabs. The one-letter getters return the same
 * values as the named properties and are computed, so they take no part in the generated equals,
 * hashCode or copy.
 */
package com.walletconnect

import io.vallazo.ui.gamification.contest.ContestQuizCardData
import io.vallazo.ui.gamification.contest.QuizTabData
import io.vallazo.ui.gamification.data.SportsListResponseModel

data class ContestQuizTabViewState(
    val loading: Boolean,
    val liveMatchesList: List<ContestQuizCardData>,
    val completedMatchesList: List<ContestQuizCardData>,
    val sportsModel: SportsListResponseModel?,
    val matchTabs: List<QuizTabData>
) : ViewState {
    // The short names the quiz tab reads (ii1 is this class, CreationAndGamesScreenAliases.kt).
    val a: Boolean get() = loading
    val b: List<ContestQuizCardData> get() = liveMatchesList
    val c: List<ContestQuizCardData> get() = completedMatchesList
    val d: SportsListResponseModel? get() = sportsModel
    val e: List<QuizTabData> get() = matchTabs

    /**
     * The printed name is ContestQuizTabFragmentViewState rather than the class name, so logs show
     * that name.
     */
    override fun toString(): String {
        return "ContestQuizTabFragmentViewState(" +
                "loading=$loading, " +
                "liveMatchesList=$liveMatchesList, " +
                "completedMatchesList=$completedMatchesList, " +
                "sportsModel=$sportsModel, " +
                "matchTabs=$matchTabs" +
                ")"
    }
}
