package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.d75
import com.walletconnect.e56
import com.walletconnect.h56
import com.walletconnect.w65
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce

internal suspend fun SimpleSyntax<d75, in w65>.handleProfileUpdateResponse(response: h56) {
  reduce(ClearLoadingReducer)
  // Precondition: response must be an e56. Any other h56 throws ClassCastException after loading
  // is cleared.
  postSideEffect(w65((response as e56).b))
}
