package io.vallazo.ui.gamification.contest

import com.walletconnect.s78

import io.vallazo.ui.gamification.data.SportsListResponseModel

import org.orbitmvi.orbit.syntax.simple.reduce

/**
 * Applies MatchesListSetSportsReducer to the container state.
 */
class MatchesListSetSportsEffect(private val sportsModel: SportsListResponseModel) {
    suspend operator fun invoke(scope: s78) {
        scope.reduce(MatchesListSetSportsReducer(sportsModel))
    }
}
