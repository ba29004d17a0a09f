package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.d75
import com.walletconnect.w65
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import com.walletconnect.ApiResult
import com.walletconnect.ErrorResult

internal suspend fun SimpleSyntax<d75, in w65>.handleProfileUpdateResponse(response: ApiResult<*>) {
  reduce(ClearLoadingReducer)
  // Precondition: response must be an ErrorResult. Any other ApiResult throws ClassCastException after loading
  // is cleared.
  postSideEffect(w65((response as ErrorResult).message))
}
