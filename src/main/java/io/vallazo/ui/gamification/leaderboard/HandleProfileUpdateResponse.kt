package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.LeaderBoardScreenViewSideEffect
import com.walletconnect.LeaderBoardScreenViewState
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import com.walletconnect.ApiResult
import com.walletconnect.ErrorResult

internal suspend fun SimpleSyntax<LeaderBoardScreenViewState, in LeaderBoardScreenViewSideEffect>.handleProfileUpdateResponse(response: ApiResult<*>) {
  reduce(ClearLoadingReducer)
  // Precondition: response must be an ErrorResult. Any other ApiResult throws ClassCastException after loading
  // is cleared.
  postSideEffect(LeaderBoardScreenViewSideEffect.Error((response as ErrorResult).message))
}
