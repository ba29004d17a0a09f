package io.vallazo.ui.gamification.contest

import com.walletconnect.aj1
import org.orbitmvi.orbit.syntax.simple.SimpleContext

/**
 * Copies the state with true in the first flag and no sports model.
 */
object MatchesListClearReducer : (SimpleContext<aj1>) -> aj1 {
    override fun invoke(state: SimpleContext<aj1>): aj1 {
        // Throws ClassCastException if state.state is not aj1.
        return aj1.a(state.state as aj1, true, null, null, null, null, null, 62)
    }
}
