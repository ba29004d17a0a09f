package io.vallazo.ui.gamification.contest

import com.walletconnect.aj1
import com.walletconnect.i78

import io.vallazo.ui.gamification.data.SportsListResponseModel

/**
 * Copies the state with this sports model and false in the first flag.
 */
class MatchesListSetSportsReducer(private val sportsModel: SportsListResponseModel) :
    (i78) -> aj1 {
    override fun invoke(state: i78): aj1 {
        // Throws ClassCastException if state.a is not aj1.
        return aj1.a(state.a as aj1, false, null, null, null, sportsModel, null, 46)
    }
}
