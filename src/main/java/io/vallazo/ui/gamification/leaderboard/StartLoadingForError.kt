package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.d75
import com.walletconnect.i78

/**
 * Same copy as StartLoadingForClear and StartLoadingForDone; only the calling step differs.
 */
internal object StartLoadingForError : (i78<d75>) -> d75 {
    // Sets the first state field to true, the rest stays
    override fun invoke(context: i78<d75>): d75 = context.a.copy(
        true
    )
}
