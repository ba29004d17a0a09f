package io.vallazo.ui.gamification.contest

import com.walletconnect.aj1
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax

import io.vallazo.ui.gamification.data.SportsListResponseModel

import org.orbitmvi.orbit.syntax.simple.reduce

/**
 * Applies MatchesListSetSportsReducer to the container state.
 */
class MatchesListSetSportsEffect(private val sportsModel: SportsListResponseModel) {
    suspend operator fun invoke(scope: SimpleSyntax<aj1, *>) {
        scope.reduce(MatchesListSetSportsReducer(sportsModel))
    }
}
