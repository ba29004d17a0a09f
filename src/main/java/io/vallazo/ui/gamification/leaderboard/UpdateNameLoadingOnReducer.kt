package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.d75
import com.walletconnect.i78

/**
 * copy(true) sets the first parameter of d75. The Off reducer sets it false.
 */
internal object UpdateNameLoadingOnReducer : (i78<d75>) -> d75 {
    override fun invoke(context: i78<d75>): d75 = context.a.copy(true)
}
