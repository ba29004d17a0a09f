package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.d75
import com.walletconnect.i78

/**
 * This is shared by the request, error and completion paths to clear the loading flag.
 */
internal object UpdateNameLoadingOffReducer : (i78<d75>) -> d75 {
    override fun invoke(context: i78<d75>): d75 = context.a.copy(false)
}
