package io.vallazo.ui.gamification.contest

import com.walletconnect.s78

import org.orbitmvi.orbit.syntax.simple.reduce

/**
 * Applies MatchesListClearReducer to the container state.
 */
class MatchesListClearEffect {
    suspend operator fun invoke(scope: s78) {
        scope.reduce(MatchesListClearReducer)
    }
}
