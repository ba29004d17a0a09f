/*
 * Applies MatchesListSetSportsReducer so the contest tab state records the given sport with
 * loading off; MatchContestListCoroutine runs it before any match fetch.
 */
package io.vallazo.ui.gamification.contest

import com.walletconnect.ContestTabViewState
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax

import io.vallazo.ui.gamification.data.SportsListResponseModel

import org.orbitmvi.orbit.syntax.simple.reduce

class MatchesListSetSportsEffect(private val sportsModel: SportsListResponseModel) {
    suspend operator fun invoke(scope: SimpleSyntax<ContestTabViewState, *>) {
        scope.reduce(MatchesListSetSportsReducer(sportsModel))
    }
}
