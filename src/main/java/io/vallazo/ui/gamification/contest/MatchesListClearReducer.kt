package io.vallazo.ui.gamification.contest

import com.walletconnect.aj1
import com.walletconnect.i78

/**
 * Copies the state with true in the first flag and no sports model.
 */
object MatchesListClearReducer : (i78) -> aj1 {
    override fun invoke(state: i78): aj1 {
        // Throws ClassCastException if state.a is not aj1.
        return aj1.a(state.a as aj1, true, null, null, null, null, null, 62)
    }
}
