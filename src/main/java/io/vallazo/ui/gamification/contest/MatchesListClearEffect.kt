/*
 * Applies MatchesListClearReducer to the contest tab state, which sets loading to true and changes
 * nothing else.
 */
package io.vallazo.ui.gamification.contest

import com.walletconnect.ContestTabViewState
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax

import org.orbitmvi.orbit.syntax.simple.reduce

class MatchesListClearEffect {
    suspend operator fun invoke(scope: SimpleSyntax<ContestTabViewState, *>) {
        scope.reduce(MatchesListClearReducer)
    }
}
