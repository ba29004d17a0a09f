/*
 * State reducer that sets loading to true, the same change that CompletedMatchesLoadingReducer
 * makes.
 */
package io.vallazo.ui.gamification.contest

import com.walletconnect.ContestTabViewState
import com.walletconnect.aj1

internal class CompletedMatchesRetryLoadingReducer : (aj1) -> aj1 {
    override fun invoke(state: aj1): aj1 {
        return state.copy(loading = true)
    }
}
