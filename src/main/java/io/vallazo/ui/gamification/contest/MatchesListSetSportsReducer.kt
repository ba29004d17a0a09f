package io.vallazo.ui.gamification.contest

import com.walletconnect.aj1
import org.orbitmvi.orbit.syntax.simple.SimpleContext

import io.vallazo.ui.gamification.data.SportsListResponseModel

/**
 * Copies the state with this sports model and false in the first flag.
 */
class MatchesListSetSportsReducer(private val sportsModel: SportsListResponseModel) :
    (SimpleContext<aj1>) -> aj1 {
    override fun invoke(state: SimpleContext<aj1>): aj1 {
        // Throws ClassCastException if state.state is not aj1.
        return aj1.a(state.state as aj1, false, null, null, null, sportsModel, null, 46)
    }
}
