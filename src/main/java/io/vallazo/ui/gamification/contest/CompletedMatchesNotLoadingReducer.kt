/*
 * State reducer that returns a copy of the given state with loading set to false; other fields are
 * unchanged.
 */
package io.vallazo.ui.gamification.contest

import com.walletconnect.ContestTabViewState
import com.walletconnect.aj1

internal class CompletedMatchesNotLoadingReducer : (aj1) -> aj1 {
    override fun invoke(state: aj1): aj1 {
        return state.copy(loading = false)
    }
}
